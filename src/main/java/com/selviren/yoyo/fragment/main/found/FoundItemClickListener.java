/*
 * Opens the screen for a tapped enabled item, choosing by the item's name string resource id.
 * Shop, family and the intimate entry start directly, and the game entry first requires login. The
 * anchor and mission entries start for a result, which FoundFragment.onActivityResult handles by
 * request codes 4368 and 4384.
 */
package com.selviren.yoyo.fragment.main.found;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.ad.AdActivity;
import com.selviren.yoyo.activity.family.set.FamilySetActivity;
import com.selviren.yoyo.activity.game.GameActivity;
import com.selviren.yoyo.activity.guide.GuideTaskActivity;
import com.selviren.yoyo.activity.setting.TextHostActivity;
import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.utils.UiHelper;

class FoundItemClickListener implements AdapterView.OnItemClickListener {
  final FoundFragPresenter presenter;

  FoundItemClickListener(FoundFragPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
    // The item is looked up by position in the current adapter, and the switch uses the name id.
    // Removing the guide item shifts positions without breaking the mapping.
    FoundListItemRecord record = (FoundListItemRecord) arg0.getItemAtPosition(pos);
    Intent intent = null;
    // Any name id not listed below starts nothing.
    switch (record.getFoundItemName()) {
      case R.string.string_found_shop:
        intent = new Intent(presenter.getFragment().getActivity(), ShopActivity.class);
        presenter.getFragment().startActivity(intent);
        break;
      case R.string.string_found_family:
        intent = new Intent(presenter.getFragment().getActivity(), FamilySetActivity.class);
        presenter.getFragment().startActivity(intent);
        break;
      case R.string.string_found_game:
        // If requireLogin returns false, nothing starts; its message tells the user to log in to
        // play games.
        if (UiHelper.requireLogin(presenter.getActivity(), "", "登录后就可以玩游戏喽~")) {
          intent = new Intent(presenter.getFragment().getActivity(), GameActivity.class);
          presenter.getFragment().startActivity(intent);
        }
        break;
      case R.string.string_found_intimate:
        intent = new Intent(presenter.getFragment().getActivity(), AdActivity.class);
        presenter.getFragment().startActivity(intent);
        break;
      case R.string.string_found_anchor:
        intent = new Intent(presenter.getFragment().getActivity(), TextHostActivity.class);
        // Started from the fragment rather than the activity, so the result returns to
        // FoundFragment.onActivityResult.
        presenter.getFragment().startActivityForResult(intent, 4368);
        break;
      case R.string.string_found_mission:
        intent = new Intent(presenter.getFragment().getActivity(), GuideTaskActivity.class);
        presenter.getFragment().startActivityForResult(intent, 4384);
        break;
    }
  }
}
