/*
 * On the guide-task-finished event, rebuilds the fragment's enabled list, which drops the guide
 * item once UserModel reports the tasks finished.
 */
package com.selviren.yoyo.fragment.main.found;

import event.EventListener;

class GuideTaskFinishedListener implements EventListener {
  final FoundFragPresenter presenter;

  GuideTaskFinishedListener(FoundFragPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean onEvent(String msg, Object data) {
    presenter.getFragment().refreshEnabledList();
    return true;
  }
}
