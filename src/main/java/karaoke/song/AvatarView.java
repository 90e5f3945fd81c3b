/*
 * An avatar image view that always measures itself as a fixed 33dp square, ignoring the size
 * limits its parent passes in. It also keeps a reference to the adapter that created it.
 */
package karaoke.song;

import android.content.Context;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.view.RoundImageView;

class AvatarView extends RoundImageView {
    final RoomUserAdapter adapter;

    AvatarView(RoomUserAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(CommonUtil.dpToPx(33.0F), CommonUtil.dpToPx(33.0F));
    }
}
