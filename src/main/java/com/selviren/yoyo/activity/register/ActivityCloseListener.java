/*
 * Click handler that ends the whole register activity, reached through the popup's presenter,
 * instead of only closing the popup.
 */
package com.selviren.yoyo.activity.register;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener{
    final PopupInitializer popupInitializer;

    ActivityCloseListener(PopupInitializer popupInitializer) {
        this.popupInitializer = popupInitializer;
    }

    @Override
    public void onClick(View v) {
        popupInitializer.presenter.mActivity.finish();
    }
}
