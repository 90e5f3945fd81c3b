/*
 * Handles the login-ok event mapped in LoginPresenter.onCreate: outside MainActivity it finishes
 * the host activity, and it returns true for every event.
 */
package com.selviren.yoyo.fragment.main.login;

import com.selviren.yoyo.activity.main.MainActivity;

import event.EventListener;

class LoginSuccessListener implements EventListener {
    final LoginPresenter presenter;

    LoginSuccessListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventName, Object event) {
        if(("call_server_method_login_ok").equals(eventName))
        if (!(presenter.fragment.getActivity() instanceof MainActivity)) {
            presenter.fragment.getActivity().finish();
        }
        return true;
    }
}
