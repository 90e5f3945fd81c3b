/*
 * Sets up the popup layout once PopupWindowUtil inflates it and passes in the view. The
 * registration button only closes the popup. The login button finishes the register activity.
 */
package com.selviren.yoyo.activity.register;

import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

class PopupInitializer implements ViewCallback{
    final RegisterSimplePresenter presenter;

    PopupInitializer(RegisterSimplePresenter registerSimplePresenter) {
        this.presenter = registerSimplePresenter;
    }

    @Override
    public void onView(View view) {
        TextView tv1 = (TextView) view.findViewById(R.id.registphone_pop_tv_1);
        TextView tv2 = (TextView) view.findViewById(R.id.registphone_pop_tv_2);
        TextView btnLogin = (TextView) view.findViewById(R.id.registphone_pop_tv_3);
        TextView btnRegister = (TextView) view.findViewById(R.id.registphone_pop_tv_btn);
        // Both listeners keep this initializer and reach the activity through presenter.mActivity
        // only when clicked, not when the popup is built.
        btnRegister.setOnClickListener(new PopupCloseListener(this));
        btnLogin.setOnClickListener(new ActivityCloseListener(this));
    }
}
