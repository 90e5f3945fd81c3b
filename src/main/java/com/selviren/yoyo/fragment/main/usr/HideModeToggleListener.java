/*
 * Forwards each open or close of the hide-mode toggle to the presenter, which checks VIP status
 * before anything is sent.
 */
package com.selviren.yoyo.fragment.main.usr;

import com.selviren.yoyo.view.ToggleView;

class HideModeToggleListener implements ToggleView.OnOpenListener {
    final MeFragment fragment;

    HideModeToggleListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void isToggleOpen(boolean toggleState) {
        fragment.getPresenter().onHideModeToggled(toggleState);
    }
}
