/*
 * Routes the Me tab's clicks and menu rows either to other screens or to the avatar picker, and
 * saves profile edits through the server. Profile clicks go to a lazily created AvatarPicker,
 * which onDestroy releases. Balance and attention clicks and the menu rows start activities
 * through openActivity. Saving a name or an area posts the save command; when it succeeds, a
 * user-info refresh follows, and its reply replaces the user model's login record and redraws the
 * fragment.
 */
package com.selviren.yoyo.fragment.main.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.attention.AttentionActivity;
import com.selviren.yoyo.activity.exchange.ExchangeActivity;
import com.selviren.yoyo.activity.fans.FansActivity;
import com.selviren.yoyo.activity.prop.PropActivity;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.activity.setting.SettingActivity;
import com.selviren.yoyo.fragment.main.found.FoundListItemRecord;
import com.selviren.yoyo.fragment.main.usr.AvatarPicker;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.LoginServerRecord;

import presenter.BasePresenter2;

/**
 * Drives the older Me tab: its menu list, the avatar, nickname and area pickers, and saving what
 * they return.
 */
public class MePresenter extends BasePresenter2<MeFragment, MeFragRecord> implements AdapterView.OnItemClickListener {

    /**
     * Null until the first picker request, then reused.
     */
    private AvatarPicker resultHandler;

    /**
     * Starts the pickers and sees their results first, as MeFragment.onActivityResult passes them on.
     */
    public AvatarPicker getResultHandler() {
        // Created on the first call and reused afterwards, so onDestroy releases only a picker
        // that was actually made.
        if (resultHandler == null) {
            resultHandler = new AvatarPicker(getActivity(), getFragment());
        }
        return resultHandler;
    }

    @Override
    public void onDestroy() {
        // A picker that was never created needs no release. The release happens before the base
        // teardown.
        if (resultHandler != null) {
            resultHandler.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onClick(View view, Object param) {
        // A tag that is not a String throws a ClassCastException here.
        String tag = (String) param;
        if ("userAvatar".equals(tag)) {
            getResultHandler().showPhotoPopup();
        } else if ("userAlias".equals(tag)) {
            // The alias click opens mobile binding through the picker, not a name editor.
            getResultHandler().openBindingMobile();
        } else if ("userAddress".equals(tag)) {
            getResultHandler().openArea();
        } else if ("userBean".equals(tag)) {
            openActivity(RechargeActivity.class, 0);
        } else if ("userCoin".equals(tag)) {
            // Exchange uses request code 3, so its result comes back to MeFragment. The other
            // screens here use 0 and return no result.
            openActivity(ExchangeActivity.class, 3);
        } else if ("userAttention".equals(tag)) {
            openActivity(AttentionActivity.class, 0);
        }
    }

    /**
     * The menu rows are told apart by their title string id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rows must be FoundListItemRecord items. A title id that matches no branch does
        // nothing.
        FoundListItemRecord item = (FoundListItemRecord) parent.getItemAtPosition(position);
        int name = item.getFoundItemName();
        if (name == R.string.me_main_item_title_shz) {
            openActivity(FansActivity.class, 0);
        } else if (name == R.string.me_main_item_title_dyt) {
            openActivity(ExchangeActivity.class, 3);
        } else if (name == R.string.me_main_item_title_dzh) {
            openActivity(AttentionActivity.class, 0);
        } else if (name == R.string.me_main_item_title_cq) {
            openActivity(RechargeActivity.class, 0);
        } else if (name == R.string.me_main_item_title_xjzf) {
            openActivity(PropActivity.class, 0);
        } else if (name == R.string.me_main_item_title_szpz) {
            openActivity(SettingActivity.class, 0);
        }
    }

    /**
     * Recharge and exchange get the current balances; a non-zero request code brings the result
     * back to MeFragment.
     */
    private void openActivity(Class<?> screen, int requestCode) {
        Intent intent = new Intent(getActivity(), screen);
        // Both balances are sent as strings on every start, for example a coin balance of 120
        // travels as "120". A logged-out model gives "0".
        intent.putExtra("usercoin", "" + UserModel.getInstance().getCoin());
        intent.putExtra("userbean", "" + UserModel.getInstance().getBean());
        // Starting through the fragment with startActivityForResult delivers the result to the
        // fragment's onActivityResult.
        if (requestCode != 0) {
            getFragment().startActivityForResult(intent, requestCode);
        } else {
            getFragment().startActivity(intent);
        }
    }

    public void refreshUserData() {
        callServer("call_server_method_refresh_user_info", new PostParamHandler(new String[]{"server_show_tip", "0"}));
    }

    public void updateAlias(String alias) {
        callServer("call_server_method_post_save_user_info", new PostParamHandler(new String[]{"alias", alias}));
    }

    public void updateAddress(String province, String city) {
        // The alias the fragment currently shows is sent again with the area, so saving an area
        // also writes that name back.
        callServer("call_server_method_post_save_user_info", new PostParamHandler(new String[]{"alias", getFragment().getAlias(), "province", province, "city", city}));
    }

    @Override
    protected void onServerCallback(String cmd, ServerBinderData data) {
        if ("call_server_method_refresh_user_info".equals(cmd)) {
            // The reply replaces the whole login record, which also rebuilds the followed-singer
            // list from it.
            UserModel.getInstance().setLoginServerRecord((LoginServerRecord) data.record);
            getFragment().refreshUserInfo();
        } else if ("call_server_method_post_save_user_info".equals(cmd)) {
            // Every successful save is followed by a full refresh, so the screen shows the values
            // the server stored.
            refreshUserData();
        }
    }
}
