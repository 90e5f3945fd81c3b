package com.selviren.yoyo.plug_in;

/**
 * Hears the result of a share started with Plug_inController.share.
 */
public interface AuthCallback {

    void onAuthorized(Plug_in.Name name);

    void onAuthCancelled(Plug_in.Name name);

    void onAuthFailed(Plug_in.Name name);
}
