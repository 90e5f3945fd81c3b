/*
 * Handles taps on the items of the popup that MorePopupMenu.showMenu builds. Each tap changes the
 * menu's mirror or flash flag or sends a camera message, then the popup is dismissed.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.view.View;
import android.widget.PopupWindow;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.controller.CameraMessageHandler;

class MorePopupClickListener implements View.OnClickListener {
    final MorePopupMenu menu;
    final PopupWindow window;

    MorePopupClickListener(MorePopupMenu menu, PopupWindow window) {
        this.menu = menu;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_more_share:
                menu.showShareDialog();
                break;
            case R.id.actionbar_more_mirror:
                // The flag is flipped before the hook, so onMirrorChanged sees the new value.
                menu.mirrored = !menu.mirrored;
                menu.onMirrorChanged();
                break;
            case R.id.actionbar_more_flash:
                menu.flashOn = !(menu.flashOn);
                // The new flash state goes out through CameraMessageHandler.sendPreview; flashOn
                // keeps it for the next showMenu label.
                CameraMessageHandler.sendPreview(menu.flashOn);
                break;
            case R.id.actionbar_more_beauty:
                // Sends the inverse of the item's selected state, which showMenu set from
                // isBeautyEnabled.
                CameraMessageHandler.sendFlash(!v.isSelected());
                break;
            case R.id.actionbar_more_quit:
                CameraMessageHandler.sendFinish();
                break;
            default:
                break;
        }
        // Runs for every id, including unmatched ones, so any tap closes the popup and fires
        // MorePopupDismissListener.
        window.dismiss();
    }
}
