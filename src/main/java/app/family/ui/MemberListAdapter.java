/*
 * RecyclerView adapter for a flat list of family member records. Each row shows an alias, a role
 * background, a live icon for singers on air, and an avatar rounded by RoundAvatarCallback. While
 * binding it also records the first item view showing a live singer, which getLiveItemView
 * returns. A tap on the avatar goes to MemberItemClickListener.
 */
package app.family.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberCommRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberSingerRecord;
import com.selviren.yoyo.utils.PlaceholderConstants;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberViewHolder> implements PlaceholderConstants {
    Context context;
    /**
     * Holds a copy of the constructor's list. A null list leaves it empty, and nothing in the
     * class changes it afterwards.
     */
    private List<FramilyMemberRecord> records = new ArrayList<FramilyMemberRecord>();
    private View liveItemView;

    public MemberListAdapter(Context context, List<FramilyMemberRecord> records) {
        this.context = context;
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
        }
    }

    /**
     * Singer records supply cover, niceId and isLive. Other records are cast to
     * FramilyMemberCommRecord when binding.
     */
    final boolean isSinger(FramilyMemberRecord record) {
        return record instanceof FramilyMemberSingerRecord;
    }

    /**
     * Returns null until a row showing a live singer has been bound.
     */
    public View getLiveItemView() {
        return liveItemView;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.view_framily_member_list_item, null));
    }

    /**
     * Only the loading and failure drawables that options gives for this view carry over. Every
     * other setting takes the builder's defaults.
     */
    public ImageOptions buildOptions(ImageOptions options, ImageView view) {
        return new ImageOptions.Builder().setLoadingDrawable(options.getLoadingDrawable(view)).setFailureDrawable(options.getFailureDrawable(view)).build();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        FramilyMemberRecord record = records.get(position);
        holder.getAlias().setText(record.alias);
        // These resets come first because holders are reused: the live icon is hidden and the role
        // shown, and each is changed below only when the record calls for it.
        holder.getLiveIcon().setVisibility(View.GONE);
        holder.getRoleBackground().setVisibility(View.VISIBLE);
        if (liveItemView == holder.itemView)
            liveItemView = null;

        // Role background precedence is chief, then deputy, then singer. A plain member hides the
        // role background.
        if ("1".equals(record.isChief)) {
            holder.getRoleBackground().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.framily_chief_background));
        } else if ("1".equals(record.isDeputy)) {
            holder.getRoleBackground().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.framily_manager_background));
        } else if (isSinger(record)){
            holder.getRoleBackground().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.framily_anthor_background));
        } else {
            holder.getRoleBackground().setVisibility(View.GONE);
        }
        String url = isSinger(record) ? ((FramilyMemberSingerRecord) record).cover : ((FramilyMemberCommRecord) record).avatar;
        if (isSinger(record) && "1".equals(((FramilyMemberSingerRecord)record).isLive)) {
            holder.getLiveIcon().setVisibility(View.VISIBLE);
            // Cleared when its holder is rebound; it keeps the first item view still showing a live singer.
            if (liveItemView == null)
                liveItemView = holder.itemView;
        }
        x.image().bind(holder.getAvatar(), url, buildOptions(defaultDisplayOptions, holder.getAvatar()), new RoundAvatarCallback(this, holder.getAvatar()));

        holder.getAvatar().setOnClickListener(new MemberItemClickListener(this, record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
