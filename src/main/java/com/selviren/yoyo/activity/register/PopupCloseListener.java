/*
 * Click handler that dismisses the popup shown over the activity's contentLayout, reaching it
 * through the initializer's presenter and leaving the activity open.
 */
package com.selviren.yoyo.activity.register;

import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;

class PopupCloseListener implements View.OnClickListener{
    final PopupInitializer popupInitializer;

    PopupCloseListener(PopupInitializer popupInitializer) {
        this.popupInitializer = popupInitializer;
    }

    @Override
    public void onClick(View v) {
        PopupWindowUtil.dismiss(popupInitializer.presenter.mActivity.contentLayout);
    }
}
