/*
 * Answers a tap on any disabled item with a toast saying the feature is not open yet, whatever the
 * position.
 */
package com.selviren.yoyo.fragment.main.found;

import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.utils.ToastUtil;

class FoundUnopenedClickListener implements AdapterView.OnItemClickListener {
  final FoundFragPresenter presenter;

  FoundUnopenedClickListener(FoundFragPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    ToastUtil.showToast(presenter.getActivity(), "功能尚未开放,敬请期待");
  }
}
