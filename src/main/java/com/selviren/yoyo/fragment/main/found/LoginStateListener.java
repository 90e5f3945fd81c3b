/*
 * Handles both login and logout: rebuilds the enabled list, then requests the guide tasks again if
 * they are not finished.
 */
package com.selviren.yoyo.fragment.main.found;

import event.EventListener;

class LoginStateListener implements EventListener {
  final FoundFragPresenter presenter;

  LoginStateListener(FoundFragPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean onEvent(String msg, Object data) {
    presenter.getFragment().refreshEnabledList();
    presenter.fetchGuideTaskList();
    return true;
  }
}
