/*
 * Watches the vertical drag on the room's drag view to preview and switch to neighboring hot
 * rooms. While dragging, the blurred bitmap for the drag direction becomes the drag view's
 * background. A snap up opens the previous hot user's room, and a snap down opens the next one's.
 * A switch happens only if the snap came from the user's touch, the activity has a uid, and that
 * direction's bitmap has loaded.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.selviren.yoyo.activity.media.pull.View.DragView;
import com.selviren.yoyo.activity.media.pull.View.DragWatcher;

class MediaRoomDragListener implements DragWatcher {

    final MediaRoomActivity activity;
    /**
     * Whether the background has been set during the current drag; each snap resets it.
     */
    private boolean backgroundSet;

    MediaRoomDragListener(MediaRoomActivity activity) {
        this.activity = activity;
        backgroundSet = false;
    }

    @Override
    public void onDragging(DragView.Orientation orientation, float progress, int leftMargin, int bottomMargin) {

        // The background is set once per drag, so the first direction that has a bitmap wins
        // for the rest of the drag. Each snap ends the drag and clears it.
        if(orientation == DragView.Orientation.DOWN && activity.secondBitmap != null && !backgroundSet){
            activity.dragView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), activity.secondBitmap));
            backgroundSet = true;
        } else if(orientation == DragView.Orientation.UP && activity.firstBitmap != null && !backgroundSet) {
            activity.dragView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), activity.firstBitmap));
            backgroundSet = true;
        }
    }


    @Override
    public void onSnappedUp(boolean fromUserTouch) {
        backgroundSet = false;
        if (activity.uid != null && activity.firstBitmap != null && fromUserTouch){
            Intent intent = new Intent(activity, MediaRoomActivity.class);
            // The transition override is applied both before finish and before startActivity,
            // together with FLAG_ACTIVITY_NO_ANIMATION, to suppress the switch animation.
            activity.overridePendingTransition(0,0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("uid", activity.getPreviousHotUser().uid);
            intent.putExtra("isfullScreen", true);
            // switching is set before finish, in the same order as the presenter's
            // switchToHotRoom, so the old room tears down in onPause.
            activity.getPresenter().setSwitching(true);
            activity.releaseBeforeSwitch();
            activity.finish();
            activity.overridePendingTransition(0,0);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onSnappedDown(boolean fromUserTouch) {
        backgroundSet = false;
        // Mirrors onSnappedUp, but needs secondBitmap and goes to the next hot user.
        if(activity.uid != null && activity.secondBitmap != null && fromUserTouch){
            Intent intent = new Intent(activity, MediaRoomActivity.class);
            activity.overridePendingTransition(0,0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("uid", activity.getNextHotUser().uid);
            intent.putExtra("isfullScreen", true);
            activity.getPresenter().setSwitching(true);
            activity.releaseBeforeSwitch();
            activity.finish();
            activity.overridePendingTransition(0,0);
            activity.startActivity(intent);
        }
    }

}
