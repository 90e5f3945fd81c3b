/*
 * A FrameLayout that watches the touches passing through it and drives a pull-up load-more footer
 * through the Stat states. Events reach disPatchDotViewLayout only while the data handler allows
 * pulling and is not empty. An upward drag moves the footer and picks ready or prep, and releasing
 * in prep starts loading. Callers end a load with onFinishLoadMore, which slides the footer away
 * and returns the state to end.
 */
package com.selviren.yoyo.view.loadmore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LoadMoreContainer extends FrameLayout implements BaseLoadMoreManager {


    /**
     * end is at rest; ready and prep mean an upward drag below or past the load distance; loading
     * follows a release in prep; finish follows completion or a cancel.
     */
    enum Stat {
        ready, prep, loading, finish, end
    }

    private Stat loadstat = Stat.end;
    /**
     * The default data handler refuses pulling, so touches are ignored until setPtrHandler
     * supplies another handler.
     */
    private BasePtrHandler mPtrHandler = new DefaultPtrHandler() {
        @Override
        public boolean canPtrUp() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    };
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; the view joins the layout only through setLoadingHandler.
     */
    private BaseUiHandler dotView = new DefaultUiHandler(getContext());

    public LoadMoreContainer(Context context) {
        super(context);
    }

    public LoadMoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ACTION_DOWN stores Y in scalY, and on ACTION_MOVE dis is the current Y minus that value,
     * which is negative for an upward drag. Example: down at 800 and a move to 650 give dis -150,
     * which is past the default load distance of 100, so the state becomes prep and the footer is
     * drawn 150 px above the bottom.
     */
    private void disPatchDotViewLayout(MotionEvent event) {
        final int index = 0;
        int id = event.getPointerId(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    scalY = event.getY(id);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dis = event.getY(0) - scalY;
                // Downward drags, and any move during loading or finish, leave the footer where it
                // is.
                if (dis >= 0 || loadstat == Stat.loading || loadstat == Stat.finish) {
                    return;
                }
                if (Math.abs(dis) < dotView.getLoadDistance()) {
                    readyChild();
                } else {
                    prepChild();
                }
                layoutChild(0, (int) dis);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dis = event.getY(0) - scalY;
                // Only a release past the load distance starts loading; any other release cancels.
                if (loadstat == Stat.prep) {
                    loadingChild();
                    mPtrHandler.onLoading();
                } else {
                    cancelLoad();
                }
                break;
        }
    }

    /**
     * A cancel during loading keeps the loading state; otherwise the state becomes finish, which
     * blocks further moves until endChild resets it to end.
     */
    private void cancelLoad() {
        dotView.onCancel();
        if (loadstat != Stat.loading) {
            loadstat = Stat.finish;
        }
    }

    /**
     * Animates the distance from from down to 0 over 4000 ms, re-laying the footer on each frame,
     * then calls endChild.
     */
    private void upLoadProgress(float from) {
        ValueAnimator va = ValueAnimator.ofFloat(from, 0).setDuration(4000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                layoutChild(0, (int) value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endChild();
            }
        });
        va.start();
    }

    /**
     * Acts only in finish, so it does nothing if another state was set before the animation ended.
     */
    final void endChild() {
        if (loadstat == Stat.finish) {
            dotView.onEnd(this);
            loadstat = Stat.end;
        }
    }

    private void prepChild() {
        dotView.onPrep();
        loadstat = Stat.prep;
    }

    private void readyChild() {
        dotView.onReady();
        loadstat = Stat.ready;
    }

    private void loadingChild() {
        dotView.onLoading();
        loadstat = Stat.loading;
    }

    private void finishChild() {
        dotView.onFinishing();
        loadstat = Stat.finish;
    }

    final void layoutChild(int t, int dis) {
        dotView.layoutUi(this, t, dis);
    }

    float scalY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events always continue to the children through super, whether or not the footer reacted
        // to them.
        if (mPtrHandler != null) {
            if (mPtrHandler.canPtrUp() && !mPtrHandler.isEmpty()) {
                disPatchDotViewLayout(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isLoading() {
        // Returns true in every state except end, including ready or prep during a plain drag.
        return loadstat != Stat.end;
    }

    @Override
    public boolean isEmpty() {
        return mPtrHandler.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the current footer after XML inflation; a container built in code needs an
        // explicit setLoadingHandler call.
        setLoadingHandler(dotView);
    }

    @Override
    public void onFinishLoadMore() {
        mPtrHandler.onComplete();
        float dis = dotView.getLoadDistance();
        upLoadProgress(dis);
        // finish is set synchronously, before the animation's end callback can run, so endChild
        // later finds finish and resets the state to end.
        finishChild();
    }

    @Override
    public void onLoadError() {
        mPtrHandler.onError();
    }

    @Override
    public void setLoadingHandler(BaseUiHandler handler) {
        // A null handler keeps the current footer but still inflates it into this container.
        if (handler != null) {
            this.dotView = handler;
        }
        this.dotView.onInflateHandler(this);
    }

    @Override
    public void setPtrHandler(BasePtrHandler handler) {
        this.mPtrHandler = handler;
    }
}
