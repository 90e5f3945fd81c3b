package com.selviren.yoyo.view.loadmore;

/**
 * The container implementing this tracks upward drags and shows a loading view at its bottom edge.
 */
public interface BaseLoadMoreManager {

    /**
     * onEnd return false;
     * onLoad & other return  true;
     */
    boolean isLoading();

    /**
     * Empty content turns off drag tracking in LoadMoreContainer.dispatchTouchEvent.
     */
    boolean isEmpty();

    void onFinishLoadMore();

    /**
     * load error
     */
    void onLoadError();

    /**
     * 更新UI
     */
    void setLoadingHandler(BaseUiHandler element);

    /**
     * 更新数据
     */
    void setPtrHandler(BasePtrHandler handler);

}
