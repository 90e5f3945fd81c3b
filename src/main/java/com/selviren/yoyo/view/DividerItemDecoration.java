/*
 * Reserves a fixed gap after each RecyclerView child and paints a drawable into it. getItemOffsets
 * and onDraw test the orientation in the same way, so the space left by the layout and the area
 * painted match: a strip dividerHeight wide at the right, one dividerHeight tall below, or both
 * for GRID. The default drawable is a fully transparent colour, so without setDiver the gaps stay
 * empty.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between RecyclerView items, painted with a divider drawable: after each item to the
 * right (horizontal), below it (vertical), or both (grid, orientation 2).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Lies outside LinearLayoutManager's HORIZONTAL (0) and VERTICAL (1), so this value turns on
     * both strips.
     */
    public static final int GRID = 2;

    private final int orientation;
    private Drawable divider = new ColorDrawable(0);
    private int dividerHeight;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    /**
     * A transparent gap of the size.
     */
    public static DividerItemDecoration defaultOrientationDecoration(Context context, RecyclerView rv, int size, int orientation) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
        decoration.setDiverHeight(size, rv);
        return decoration;
    }

    public void setDiver(Drawable divider) {
        this.divider = divider;
    }

    /**
     * A new size only changes the offsets once the RecyclerView recomputes them;
     * invalidateItemDecorations asks for that, and a null view skips the request.
     */
    public void setDiverHeight(int height, RecyclerView rv) {
        this.dividerHeight = height;
        if (rv != null) {
            rv.invalidateItemDecorations();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean right = orientation == LinearLayoutManager.HORIZONTAL || orientation == GRID;
        boolean bottom = orientation == LinearLayoutManager.VERTICAL || orientation == GRID;
        // Only the right and bottom offsets are set, so the last item also gets a trailing gap;
        // with size 8 in GRID, each cell takes Rect(0, 0, 8, 8).
        outRect.set(0, 0, right ? dividerHeight : 0, bottom ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL || orientation == GRID) {
                // This strip covers the child's full height just beyond its right edge, and the
                // bottom strip covers only the child's width. In GRID the square at the
                // bottom-right corner is therefore left unpainted.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom());
                divider.draw(c);
            }
            if (orientation == LinearLayoutManager.VERTICAL || orientation == GRID) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight);
                divider.draw(c);
            }
        }
    }
}
