package app.family.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.selviren.yoyo.utils.DrawableCallback;

/**
 * Shows the family badge scaled to the name's text height, keeping the drawable's aspect ratio,
 * unless the badge has since been tagged with a newer load.
 */
class FamilyCoverCallback extends DrawableCallback {
    final FamilyListAdapter owner;
    final FamilyListViewHolder holder;

    FamilyCoverCallback(FamilyListAdapter aapter, FamilyListViewHolder view) {
        owner = aapter;
        holder = view;
    }

    @Override
    public void showDrawable(Drawable drawable) {
        super.showDrawable(drawable);
        if (drawable != null && holder.getBadge().getTag() == this) {
            if (holder.getBadge().getLayoutParams() != null) {
                ViewGroup.LayoutParams params = holder.getBadge().getLayoutParams();
                // For example, a 42px text size and a 60×20 drawable give 126×42. An intrinsic
                // height of 0 throws ArithmeticException.
                params.width = (int)holder.getName().getTextSize() * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                params.height = (int)holder.getName().getTextSize();
            }
            holder.getBadge().setImageDrawable(drawable);
        }
    }

    @Override
    public void onSuccess(Object t) {
        showDrawable((Drawable)t);
    }
}
