/*
 * A DragWatcher with empty methods. DragView starts with it, so callbacks can fire before a real
 * watcher is set.
 */
package com.selviren.yoyo.activity.media.pull.View;

public class DragWatcherAdapter implements DragWatcher {
    @Override
    public void onDragging(DragView.Orientation status, float speed, int x, int y) {
    }

    @Override
    public void onSnappedUp(boolean full) {
    }

    @Override
    public void onSnappedDown(boolean full) {
    }
}
