/*
 * Fallback auth callback whose authorized, cancelled and failed handlers all ignore their calls;
 * the controller hands it out when no share listener is set.
 */
package com.selviren.yoyo.plug_in.controller;

import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;

final class NoOpShareListener implements AuthCallback {

    @Override
    public void onAuthorized(Plug_in.Name name) {
    }

    @Override
    public void onAuthCancelled(Plug_in.Name name) {
    }

    @Override
    public void onAuthFailed(Plug_in.Name name) {
    }
}
