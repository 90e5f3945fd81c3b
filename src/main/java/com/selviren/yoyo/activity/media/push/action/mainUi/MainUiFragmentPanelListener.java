/*
 * Relays dialog results from the push fragment to MainUiFragment: a cancelled dialog hides the
 * chat and overlay panels, a confirmed one shows them again.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;

class MainUiFragmentPanelListener implements PushDialogListener {
    final MainUiFragment fragment;

    MainUiFragmentPanelListener(MainUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogCancel(DialogFragment fragment) {
        this.fragment.setPanelsHidden(true);
    }

    @Override
    public void onDialogConfirm(DialogFragment fragment) {
        this.fragment.setPanelsHidden(false);
    }
}
