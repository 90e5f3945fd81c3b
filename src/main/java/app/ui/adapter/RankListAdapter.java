/*
 * Fills a family ranking list with at most 15 entries. Rows 0 to 2 use a medal layout (view type
 * 0) and later rows use a numbered layout (type 1). RankViewHolder2 records which type a row was
 * built for, so a recycled view of the other type is inflated again instead of reused. Every row
 * binds its avatar and badge images through xUtils with a default avatar placeholder, and sets the
 * name and family ID text.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.RankServerRecord.FamilyRankItemRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.List;

/**
 * 用于排行榜页面的ListView填充数据的Adapter
 *
 */
public class RankListAdapter extends BaseAdapter {

    private Context context;
    private List<FamilyRankItemRecord> records;
    private ImageOptions displayOptions;

    public RankListAdapter(Context context, List<FamilyRankItemRecord> records) {
        this.context = context;
        this.records = limitRecords(records);
    }

    /**
     * Lists longer than 15 are cut with subList, which returns a view backed by the caller's list,
     * not a copy. A null list stays null, and getCount then reports 0.
     */
    public List<FamilyRankItemRecord> limitRecords(List<FamilyRankItemRecord> normals) {
        List<FamilyRankItemRecord> limits = null;
        if (normals != null) {
            if (normals.size() > 15) {
                limits = normals.subList(0, 15);
            } else {
                limits = normals;
            }
        }
        return limits;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the range returned by getItemViewType, which is 0 or 1, so that ListView
        // keeps a separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 take the medal layout.
        if (position <= 2) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Images are center-cropped, and the default avatar shows while loading and on failure.
        displayOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.default_avatar)
                .setFailureDrawableId(R.drawable.default_avatar)
                .build();
        FamilyRankItemRecord record = records.get(position);
        RankViewHolder2 holder = null;
        // The cast assumes every recycled view was tagged with a RankViewHolder2 by this method.
        // When the stored type differs, a new view is inflated.
        if (convertView != null && ((RankViewHolder2) convertView.getTag()).getViewType() == getItemViewType(position)) {
            holder = (RankViewHolder2) convertView.getTag();
        } else {
            holder = new RankViewHolder2();
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list2, parent, false);
                // rankText is set only for type 1 and the medal views only for type 0. The update
                // step below touches only the fields of the row's own type.
                holder.rankText = (TextView) convertView.findViewById(R.id.item_rank_rank);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list1, parent, false);
                holder.medalFirst = (ImageView) convertView.findViewById(R.id.item_rank_medal_first);
                holder.medalSecond = (ImageView) convertView.findViewById(R.id.item_rank_medal_second);
            }
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.item_rank_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_rank_name);
            holder.idText = (TextView) convertView.findViewById(R.id.item_rank_id);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.item_rank_badge);
            holder.setViewType(getItemViewType(position));
            convertView.setTag(holder);
        }
        // update
        if (getItemViewType(position) == 1) {
            // The rank is zero-padded to two digits: position 4 shows "05." and position 11 shows
            // "12.".
            if (position + 1 < 10) {
                holder.rankText.setText("0" + (position + 1) + ".");
            } else {
                holder.rankText.setText((position + 1) + ".");
            }
        } else {
            // Type 0 only occurs at positions 0 to 2, so these three cases cover every medal row.
            switch (position) {
                case 0:
                    holder.medalFirst.setImageResource(R.mipmap.rank_first_img);
                    holder.medalSecond.setImageResource(R.mipmap.rank_number_one);
                    break;
                case 1:
                    holder.medalFirst.setImageResource(R.mipmap.rank_second_img);
                    holder.medalSecond.setImageResource(R.mipmap.rank_number_two);
                    break;
                case 2:
                    holder.medalFirst.setImageResource(R.mipmap.rank_third_img);
                    holder.medalSecond.setImageResource(R.mipmap.rank_number_three);
                    break;
            }
        }
        // update for all
        x.image().bind(holder.avatar, CommonUtils.getAvatarUrl(record.photo), displayOptions);
        // The badge goes through getAvatarUrl too and uses the avatar placeholder options.
        x.image().bind(holder.badgeImage, CommonUtils.getAvatarUrl(record.badgeImg), displayOptions);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.nameText.setText("" + record.name);
        // The ID line shows text only when an ID is present.
        if (!TextUtils.isEmpty(record.id)) {
            holder.idText.setText("家族ID：" + record.id);
        } else {
            holder.idText.setText("");
        }
        return convertView;
    }
}
