/*
 * When the popup closes, clears the anchor's selected state through
 * MorePopupMenu.setAnchorSelected, which restores its focusability and schedules a delayed focus
 * request.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.view.View;
import android.widget.PopupWindow;

class MorePopupDismissListener implements PopupWindow.OnDismissListener {
    final MorePopupMenu    menu;
    final View anchorView;

    MorePopupDismissListener(MorePopupMenu menu, View anchorView) {
        this.menu = menu;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {

        menu.setAnchorSelected(anchorView, false);
    }
}
