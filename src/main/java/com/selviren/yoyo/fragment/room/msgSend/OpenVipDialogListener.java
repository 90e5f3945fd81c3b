/*
 * Handles the "open VIP" prompt shown by VipFaceInputListener: confirming opens the shop screen
 * from the fragment's activity.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.content.Intent;

import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.utils.DialogCallback;

class OpenVipDialogListener implements DialogCallback {
    final VipFaceInputListener parent;

    OpenVipDialogListener(VipFaceInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // Needs the fragment to still be attached, since getActivity() builds and starts the
        // intent.
        Intent intent = new Intent(parent.fragment.getActivity(), ShopActivity.class);
        parent.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
