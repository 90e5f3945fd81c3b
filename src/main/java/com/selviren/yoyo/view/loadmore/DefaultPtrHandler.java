/*
 * Base for data handlers with empty loading, completion and error callbacks; subclasses supply
 * canPtrUp and isEmpty.
 */
package com.selviren.yoyo.view.loadmore;

public abstract class DefaultPtrHandler implements BasePtrHandler {

    @Override
    public void onLoading() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public abstract boolean canPtrUp();

    @Override
    public void onError() {

    }
}
