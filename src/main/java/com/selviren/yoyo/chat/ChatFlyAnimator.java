/*
 * Flies a copy of a fixed prize image across the activity window from one view to another, fading
 * it as it goes, and then removes it. flyBetween looks up both views by ID and reads their window
 * positions. It then adds a new image, sized like the source view, to the decor view and attaches
 * a combined animation to it. When that animation ends, ChatFlyListener and ChatRemoveHandler take
 * the image back out of the decor view.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

public class ChatFlyAnimator {
    FragmentActivity activity;
    /**
     * Animation length in ms. Each flyBetween call overwrites it, so the last value passed also
     * stays in place for later calls.
     */
    private long duration = 400; // ms
    /**
     * Created with the animator, so it is bound to the looper of the thread that builds the
     * animator; removals posted by ChatFlyListener run on that thread.
     */
    Handler handler = new ChatRemoveHandler(this);

    public ChatFlyAnimator(FragmentActivity activity) {
        this.activity = activity;
    }

    private ViewGroup getDecorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 此方法将控件从from处飞到to处
     */
    private void startFlyAnimation(int[] startLocation, int[] endLocation, View dst) {
        // false lets each child keep its own interpolator. The vertical move decelerates while the
        // horizontal one accelerates, so the image follows a curve instead of a straight line.
        AnimationSet animSet = new AnimationSet(false);
        // The deltas are offsets from where the image is laid out in the decor view, so window
        // positions are used as offsets directly; each Y value is first reduced by the status bar
        // height.
        Animation translateAnimation1 = new TranslateAnimation(0, 0,
                startLocation[1] - CommonUtil.getStatusBarHeight(),
                endLocation[1] - CommonUtil.getStatusBarHeight());
        translateAnimation1.setDuration(duration);
        translateAnimation1.setInterpolator(new DecelerateInterpolator());

        Animation translateAnimation2 = new TranslateAnimation(startLocation[0], endLocation[0],
                0, 0);
        translateAnimation2.setDuration(duration);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());

        Animation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        // With fill disabled the image does not hold its final transform, and the listener removes
        // it as soon as the set ends.
        animSet.setFillEnabled(false);
        animSet.addAnimation(translateAnimation1);
        animSet.addAnimation(translateAnimation2);
        animSet.addAnimation(alphaAnimation);
        animSet.setAnimationListener(createAnimationListener(dst));
        // setAnimation only schedules the set; it starts when the newly added view is next drawn.
        dst.setAnimation(animSet);
    }

    /**
     * 获取相对窗口位置坐标
     */
    private int[] getWindowLocation(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return loc;
    }

    /**
     * 创建飞出的图
     */
    private View createFlyImage(View src) {
        ImageView imageView = new ImageView(activity);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.dialogfrag_anchorcard_wingame_prize2);

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);

        // 起点视图的宽高
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image takes the source view's laid-out size, so a source that has not been laid out
        // yet gives a 0 by 0 image.
        lp.width = src.getWidth();
        lp.height = src.getHeight();
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    private Animation.AnimationListener createAnimationListener(View view) {
        return new ChatFlyListener(this, view);
    }

    /**
     * 封装后的飞行动画
     */

    public void flyBetween(int formID, int toID, long duration) {
        // Nothing happens when the activity is null or when either ID finds no view.
        if (activity != null) {
            View img = activity.findViewById(formID);      //原图
            View tvCount = activity.findViewById(toID);
            this.duration = duration;
            if (img != null && tvCount != null) {
                int[] startLocation = getWindowLocation(img);
                int[] endLocation = getWindowLocation(tvCount);

                View dstView = createFlyImage(img);
                // The image must be attached to the decor view before its animation can run; there
                // it is drawn above the activity's content.
                getDecorView().addView(dstView);
                startFlyAnimation(startLocation, endLocation, dstView);
            }
        }

    }


}
