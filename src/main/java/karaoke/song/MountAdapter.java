/*
 * Lists room users' mounts in a RecyclerView, inflating one seat layout per row. Each row is
 * filled with the mount image, the user's alias, and either a hide marker or a wealth level badge.
 * setMounts sorts the incoming records by mount score, highest first, then replaces the adapter's
 * own list and refreshes. The darkTheme flag is fixed at construction and only turns the alias
 * text white when rows are created.
 */
package karaoke.song;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.room.RoomUserMountRecord;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MountAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RoomUserMountRecord> mounts;
    private LayoutInflater inflater;
    /**
     * Shared by every mount image: memory caching is on and images are fitted inside the view.
     */
    private ImageOptions imageOptions;
    private boolean darkTheme = false;

    public MountAdapter(Context context, boolean darkTheme) {
        this.context = context;
        this.darkTheme = darkTheme;
        mounts = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
    }

    public void bindHolder(MountViewHolder holder, int position) {
        ImageView avatar = (ImageView) holder.findChildView(R.id.avatarImageView); // 座驾
        TextView txtAlias = (TextView) holder.findChildView(R.id.tvNick); // 昵称
        ImageView wealthLevel = (ImageView) holder.findChildView(R.id.ivWealth); // 等级

        RoomUserMountRecord mount = mounts.get(position);
        // A null record, or a record without a mount, leaves the row's views as they were.
        if (mount != null && mount.getMount() != null) {
            org.xutils.x.image().bind(avatar, (mount.getMount() != null ? mount.getMount().url : ""), imageOptions);
            txtAlias.setText(mount.getAlias());
            // Hidden users get a wrap-content badge width and the hide icon in place of their
            // wealth level.
            if (mount.isHide()) {
                ViewGroup.LayoutParams layoutParam = wealthLevel.getLayoutParams();
                layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                wealthLevel.setLayoutParams(layoutParam);
                wealthLevel.setImageResource(R.drawable.ic_hide);
            } else {
                UiHelper.setScaledBitmap(wealthLevel, CommonModel.getInstance().getWealthLvlBitmap(context, mount.getUserLevel()));
            }
        }
    }

    public void setMounts(List<RoomUserMountRecord> mounts) {
        if (mounts != null) {
            this.mounts.clear();
            // The caller's list is reordered in place before being copied. A null list leaves the
            // current data unchanged.
            this.mounts.addAll(sortByScore(mounts));
            this.notifyDataSetChanged();
        }
    }

    /**
     * 座驾信息按分数降序排序
     */
    public List<RoomUserMountRecord> sortByScore(List<RoomUserMountRecord> mounts) {
        RoomUserMountRecord m = new RoomUserMountRecord();
        // Every record must have a non-null mount. For each i, the inner scan swaps in any later
        // record with a higher score and updates scoreI, so slot i ends with the largest remaining
        // score. The same list is returned. Example: scores 3,5,4 become 5,3,4 at i=0, then 5,4,3
        // at i=1.
        for (int i = 0; i < mounts.size(); i++) {
            int scoreI = mounts.get(i).getMount().getScore();
            for (int j = i; j < mounts.size(); j++) {
                int scoreJ = mounts.get(j).getMount().getScore();
                if (scoreI < scoreJ) {
                    m = mounts.get(j);
                    mounts.set(j, mounts.get(i));
                    mounts.set(i, m);
                    scoreI = mounts.get(i).getMount().getScore();
                }
            }
        }
        return mounts;
    }

    @Override
    public int getItemCount() {
        return mounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MountViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MountViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view, and RecyclerView assigns its layout params
        // when the row is attached.
        View view = inflater.inflate(R.layout.live_content_comers_seat, null);
        if (darkTheme) {
            TextView txtAlias = (TextView) view.findViewById(R.id.tvNick); // 昵称
            txtAlias.setTextColor(Color.WHITE);
        }
        return new MountViewHolder(view);

    }
}
