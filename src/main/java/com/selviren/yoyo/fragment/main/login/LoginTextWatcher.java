/*
 * Keeps the login screen's buttons in step with its two inputs. After any edit to either field it
 * rechecks both lengths, which is why one instance can watch both fields.
 */
package com.selviren.yoyo.fragment.main.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is visible only while the username has text.
        if (fragment.usernameInput.getText().length() > 0) {
            fragment.clearNameButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearNameButton.setVisibility(View.GONE);
        }

        // The lengths are not trimmed, so a single space in each field is enough to show the
        // active login button.
        if (fragment.usernameInput.getText().length() > 0 && fragment.passwordInput.getText().length() > 0) {
            fragment.disabledLoginButton.setVisibility(View.GONE);
            fragment.loginButton.setVisibility(View.VISIBLE);
            fragment.loginButton.setClickable(true);
        } else {
            fragment.loginButton.setVisibility(View.GONE);
            fragment.disabledLoginButton.setVisibility(View.VISIBLE);
            fragment.loginButton.setClickable(false);
        }
    }
}
