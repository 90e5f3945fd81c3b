/*
 * Handles the device login result: success sets the shared logged-in flag and logs the user id,
 * while an error is only logged and leaves the flag unchanged.
 */
package com.seldevel.gpu;

import android.util.Log;

import com.obbelix.me.MeUser;
import com.obbelix.me.MeError;
import com.obbelix.me.UserCallback;

class LoginCallback extends UserCallback {

    @Override
    public void onSuccess(MeUser meUser) {
        SeldevelAccount.loggedIn = true;
        Log.i(SeldevelAccount.logTag, "Seldevel Success: " + meUser.get("_id"));
    }

    @Override
    public void onError(MeError meError) {
        Log.e(SeldevelAccount.logTag, "Seldevel Error: " + meError.getMessage());
    }
}
