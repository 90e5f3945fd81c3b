/*
 * Callbacks a load-more footer view receives: label changes per state, placement inside the
 * parent, and the drag distance that triggers loading.
 */
package com.selviren.yoyo.view.loadmore;

import android.view.ViewGroup;

public interface BaseUiHandler {

    void onReady();

    void onPrep();

    void onLoading();

    void onFinishing();

    void layoutUi(ViewGroup group, int l, int t);

    void onInflateHandler(ViewGroup group);

    void onCancel();

    void onEnd(ViewGroup group);

    /**
     * caution load distance!!
     */
    float getLoadDistance();

}
