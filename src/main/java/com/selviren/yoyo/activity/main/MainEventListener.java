/*
 * Handles the login, logout and bottom-bar events that MainPresenter maps to it. It updates the
 * go_live button, switches between the login and me tabs, and hides or shows the tab bar through
 * its ByeBurgerBottomBehavior.
 */
package com.selviren.yoyo.activity.main;

import android.text.TextUtils;
import android.view.View;

import com.wingsofts.byeburgernavigationview.ByeBurgerBottomBehavior;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;

import event.EventListener;

class MainEventListener implements EventListener {
    final MainPresenter presenter;

    MainEventListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String key, Object data) {

        // 支持用户主动登录
        if ("call_server_method_login_ok".equals(key)) {
            // Only a user with a non-empty uid who is a singer gets the go_live button. The click
            // listener is attached before the button is made visible.
            if (!TextUtils.isEmpty(UserModel.getInstance().getUid()) && UserModel.getInstance().issinger()) {
                this.presenter.getActivity().findViewById(R.id.go_live).setOnClickListener(this.presenter.getActivity().createGoLiveListener());
                this.presenter.getActivity().findViewById(R.id.go_live).setVisibility(View.VISIBLE);
            } else {
                this.presenter.getActivity().findViewById(R.id.go_live).setVisibility(View.GONE);
            }
            this.presenter.getActivity().selectTabAfterLogin();
        }
        // 支持用户主动退出
        else if ("call_server_method_logout_ok".equals(key)) {
            this.presenter.getActivity().findViewById(R.id.go_live).setVisibility(View.GONE);
            // On logout the button is made unclickable as well as hidden.
            this.presenter.getActivity().findViewById(R.id.go_live).setClickable(false);
            this.presenter.getActivity().selectTabAfterLogout();
        } else if ("hide_bottom_frag".equals(key)) {
            ByeBurgerBottomBehavior.from(presenter.getActivity().tabGroup).hide();
        } else if ("show_bottom_frag".equals(key)) {
            ByeBurgerBottomBehavior.from(presenter.getActivity().tabGroup).show();
        }
        // Returns true for every key, handled or not.
        return true;
    }
}
