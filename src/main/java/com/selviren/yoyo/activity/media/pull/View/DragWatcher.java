/*
 * The callbacks DragView sends for each settle step and when it snaps to a resting edge.
 */
package com.selviren.yoyo.activity.media.pull.View;

public interface DragWatcher {
    void onDragging(DragView.Orientation orientation, float f, int i, int i2);

    void onSnappedUp(boolean z);

    void onSnappedDown(boolean z);
}
