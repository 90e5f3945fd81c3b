/*
 * Lists guard records. Each row shows an avatar, an alias, a tag image, an expiry label and a
 * level bitmap. Rows are recycled with a GuardListViewHolder held in the view's tag. The
 * ImageOptions used for both image loads is rebuilt on every getView, with the default avatar as
 * both the loading and the failure drawable.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.UserGuardServerRecord;
import com.selviren.yoyo.view.RoundImageView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GuardListAdapter extends BaseAdapter {
    private Context context;
    private List<UserGuardServerRecord.GuardUserRecord> guards;
    private SimpleDateFormat sdfDate = null;
    private ImageOptions imageOptions;

    public GuardListAdapter(Context context,
                            List<UserGuardServerRecord.GuardUserRecord> guards) {
        this.context = context;
        this.guards = guards;
    }

    /**
     * Seconds are multiplied by 1000 for Date and formatted as yyyy-MM-dd in the default time
     * zone; for example, 0 gives 1970-01-01 under UTC. The formatter field is replaced on every
     * call.
     */
    public String formatDate(long seconds) {
        Date date = new Date(seconds * 1000);
        sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        return sdfDate.format(date);
    }

    @Override
    public int getCount() {
        // The list must be non-null because isEmpty is called on it; an empty list gives 0.
        return guards.isEmpty() ? 0 : guards.size();
    }

    @Override
    public Object getItem(int position) {
        return guards == null ? null : guards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returns the superclass value, so all rows share one view type and any recycled row can
        // serve any position.
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CENTER_CROP fills the view. These options are used for both the avatar and the tag image
        // below.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.ic_default_avatar)
                .setFailureDrawableId(R.mipmap.ic_default_avatar)
                .build();

        UserGuardServerRecord.GuardUserRecord record = guards.get(position);
        GuardListViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.guard_item_list,
                            null);
            holder = new GuardListViewHolder(this);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.aliasText = (TextView) convertView.findViewById(R.id.guest_name);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.guard_item_tag);
            // Made visible only when the row is created. No bind hides it, so it stays visible for
            // every record.
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.expireText = (TextView) convertView.findViewById(R.id.guard_item_expire_time);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
            convertView.setTag(holder);
        } else {
            holder = (GuardListViewHolder) convertView.getTag();
        }
        x.image().bind(holder.avatar, record.avatar, imageOptions);
        // Concatenating with "" turns a null alias into the text "null" rather than passing null
        // to setText.
        holder.aliasText.setText("" + record.alias);

        holder.tagIcon.setImageResource(R.mipmap.room_bronze_badge_icon);
        // The tag image is loaded with the avatar's options, so its loading and failure drawable
        // is the default avatar.
        x.image().bind(holder.tagIcon,record.tagImg,imageOptions);
        // expireTime is appended to the label exactly as stored.
        holder.expireText.setText("有效期至：" + record.expireTime);
        // The level bitmap comes from CommonModel's getAnchorLvlBitmap for the record's level.
        holder.levelIcon.setImageBitmap(CommonModel.getInstance().getAnchorLvlBitmap(context, record.level));
        return convertView;
    }
}
