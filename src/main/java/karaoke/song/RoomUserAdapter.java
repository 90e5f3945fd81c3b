/*
 * Shows room users as a row of 33dp avatars in a RecyclerView, leaving out the current singer.
 * setRecords copies the incoming list, removes the singer's record and refreshes. Each bind loads
 * the avatar image and attaches a UserClickListener, which reports the tapped record to the public
 * listener field.
 */
package karaoke.song;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import callback.OperationListener;

import java.util.ArrayList;
import java.util.List;

public class RoomUserAdapter extends RecyclerView.Adapter {

    private final List<RoomUserRecord> records = new ArrayList<RoomUserRecord>();

    public OperationListener<RoomUserRecord> listener = null;
    private Context context;

    public RoomUserAdapter(Context context) {
        this.context = context;
    }

    public void bindHolder(AvatarViewHolder holder, final int position) {
        ImageView avatarView = holder.getAvatarView();

        // Clears any image left from a recycled cell before the new avatar is loaded.
        avatarView.setImageResource(0);
        RoomUserRecord mUserRecord = records.get(position);
        if (mUserRecord != null) {
            org.xutils.x.image().bind(avatarView, CommonUtils.getAvatarUrl(mUserRecord.getAvatar()));
            // A new listener per bind captures this cell's record. A null record leaves the view
            // with no new image or click handler.
            avatarView.setOnClickListener(new UserClickListener(this, mUserRecord));
        }
    }

    public void setListener(OperationListener<RoomUserRecord> listener) {
        this.listener = listener;
    }

    public void setRecords(List<RoomUserRecord> records) {
        if (null == records) return;
        this.records.clear();
        this.records.addAll(records);

        //列表中不显示歌手
        for (RoomUserRecord record : records) {
            // Removes only the first record whose uid equals the singer's uid, matched by equals,
            // and every non-null record must have a non-null uid. The loop walks the caller's list
            // while removing from the adapter's copy, so the removal does not disturb iteration.
            if (record != null && record.getUid().equals(RoomModel.getInstance().getSingerUid())) {
                this.records.remove(record);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(new AvatarView(this, context));
    }

}
