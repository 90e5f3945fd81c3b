/*
 * Puts the new number into the activity's mobile text when the presenter receives the
 * update_phone_num event. The event body must be that number as a String.
 */
package com.selviren.yoyo.activity.userinfo;

import event.EventListener;

//手机号事件
class PhoneNumberListener implements EventListener {
    final UserInfoRecord presenter;

    PhoneNumberListener(UserInfoRecord presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String key, Object body) {
        if ("update_phone_num".equals(key)) {
            String phone = (String) body;
            UserInfoActivity mActivity = presenter.getActivity();
            mActivity.mobileText.setText(phone);
        }
        // Returns true for every key, whether or not it was handled.
        return true;
    }
}
