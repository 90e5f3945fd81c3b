/*
 * Holds the shared log tag and logged-in flag, and starts a passwordless login keyed by the device
 * id.
 */
package com.seldevel.gpu;

import android.content.Context;

import com.obbelix.me.MeUser;
import com.obbelix.me.MeConfig;

public class SeldevelAccount {
    public static String logTag = "seldevel";
    static boolean loggedIn = false;

    public static void login(Context context, String appId, String appKey) {
        // Set before the login callback runs, so isLoggedIn reports true even when the login
        // fails.
        loggedIn = true;
        MeConfig.init(context, appId, appKey);

        MeUser user = new MeUser();
        user.loginWithoutPwd(MeConfig.getDeviceId(), new LoginCallback());
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
