/*
 * Ignores clicks and successful replies for the fly-screen dialog. When a
 * "call_server_method_post_room_fly_screen" request fails, it runs the base failure handling and
 * then sets the fragment's clicked flag to true if it is not set.
 */
package com.selviren.yoyo.dialogFrag.room.flyScreen;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class FlyScreenDialogFragPresenter
        extends BaseFragmentPresenter<FlyScreenDialogFragment, FlyScreenDialogFragRecord> {

    @Override
    protected void onClick(View view, Object tag) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData result) {

    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData result) {
        super.onServerFailedCallback(method, result);
        if ("call_server_method_post_room_fly_screen".equals(method)) {
            if (!fragment().isClicked()) {
                fragment().setClicked(true);
            }
        }
    }
}
