/*
 * Small working replacement for ByeBurger's bottom behaviour, covering what the code uses:
 * from(view) gives the view's behaviour (the one set on it in a CoordinatorLayout, or one of its
 * own otherwise), hide() slides the view down out of sight, show() slides it back.
 */
package com.wingsofts.byeburgernavigationview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ByeBurgerBottomBehavior extends CoordinatorLayout.Behavior<View> {
    private static final long DURATION_MILLIS = 300;

    private View view;

    public ByeBurgerBottomBehavior() {
    }

    public ByeBurgerBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ByeBurgerBottomBehavior from(View view) {
        ByeBurgerBottomBehavior behavior;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ByeBurgerBottomBehavior) {
            behavior = (ByeBurgerBottomBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        } else {
            behavior = new ByeBurgerBottomBehavior();
        }
        behavior.view = view;
        return behavior;
    }

    public void hide() {
        int distance = view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            distance += ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        view.animate().translationY(distance).setDuration(DURATION_MILLIS);
    }

    public void show() {
        view.animate().translationY(0).setDuration(DURATION_MILLIS);
    }
}
