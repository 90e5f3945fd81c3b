/*
 * Rewrites the exchange screen's tip after every edit of the bean amount.
 */
package com.selviren.yoyo.activity.exchange;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the tip under the bean input in step with the amount typed.
 */
class BeanInputWatcher implements TextWatcher {

    final ExchangeActivity activity;

    BeanInputWatcher(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String bean = s.toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and brings back the
        // default tip; showBeanTip gets the trimmed amount.
        if (bean.length() > 0) {
            activity.showBeanTip(bean);
        } else {
            activity.tipText.setText("可获得悠币数量");
        }
    }
}
