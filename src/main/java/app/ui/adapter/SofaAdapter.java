/*
 * Backs a list view with the seat list it is given, one row per seat; updateItem replaces a seat
 * in that same list and asks the view to redraw. Rows are recycled, so getView rewrites both image
 * and count on every call.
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
import com.selviren.yoyo.record.server.room.SiteUserRecord;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Sofa seats of the old room: an empty seat shows the sofa, a taken one its holder's avatar and
 * the count paid for it.
 */
public class SofaAdapter extends BaseAdapter {
    private final List<SiteUserRecord> seats;
    private final Context context;
    /**
     * The sofa image shows while an avatar loads and when loading fails, so a taken seat is never
     * blank.
     */
    private final ImageOptions options = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.sofa)
            .setFailureDrawableId(R.drawable.sofa).build();

    public SofaAdapter(List<SiteUserRecord> seats, Context context) {
        this.seats = seats;
        this.context = context;
    }

    /**
     * Puts info in the seat at index and redraws.
     */
    public void updateItem(int index, SiteUserRecord info) {
        // The list is the caller's own, so the change is visible to them; index must already
        // exist, since List.set does not grow a list.
        seats.set(index, info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return seats.size();
    }

    @Override
    public Object getItem(int position) {
        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_room_sofa, parent, false);
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_sofa_avatar);
        TextView num = (TextView) view.findViewById(R.id.tv_sofa_num);
        SiteUserRecord seat = seats.get(position);
        // Both branches set image and text, so a recycled row never keeps the previous seat's
        // avatar or count.
        if (seat.user == null) {
            avatar.setImageResource(R.drawable.sofa);
            num.setText("");
        } else {
            x.image().bind(avatar, seat.user.getAvatar(), options);
            num.setText(seat.num);
        }
        return view;
    }
}
