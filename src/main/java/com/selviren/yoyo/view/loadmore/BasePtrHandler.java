/*
 * Data-side callbacks for pull-up loading, plus checks that gate dragging.
 */
package com.selviren.yoyo.view.loadmore;

public interface BasePtrHandler {

    void onLoading();

    void onComplete();


    boolean canPtrUp();

    boolean isEmpty();

    void onError();


}
