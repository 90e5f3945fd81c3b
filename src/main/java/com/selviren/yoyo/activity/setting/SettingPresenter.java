/*
 * Handles the settings screen's actions. List taps go through onItemClick, which picks an action
 * from the tapped list's id and the row's itemName: open another screen, show a customer-service
 * popup, or run the cache-clear animation. Button taps go through onClick, where exit clears the
 * stored login data and cookie, dispatches a logout event and finishes with result code 1.
 */
package com.selviren.yoyo.activity.setting;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.aboutapp.AboutAppActivity;
import com.selviren.yoyo.activity.changepassword.ChangePassWordActivity;
import com.selviren.yoyo.activity.feedback.FeedBackActivity;
import com.selviren.yoyo.activity.notification.NotificationActivity;
import com.selviren.yoyo.activity.notify.SettingNotifyActivity;
import com.selviren.yoyo.activity.update.UpdateActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.CookieUtil;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.SettingListAdapter;
import presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingActivity, SettingActRecord> implements
        AdapterView.OnItemClickListener {
    @Override
    protected void onServerCallback(String type, ServerBinderData serverBinderData) {

    }

    /**
     * Swaps the clicked row's size text for a spinning loadingView. CacheClearAnimationListener
     * deletes the cache when the animation starts and restores the size text when it ends. Rows
     * lacking either view are left untouched.
     */
    private void startCacheClearAnimation(@NonNull View itemView) {
        View loadingView = itemView.findViewById(R.id.loadingView);
        TextView cacheSizeView = (TextView) itemView.findViewById(R.id.tv_setting_cache_file_size);
        if (loadingView != null && cacheSizeView != null) {
            loadingView.setVisibility(View.VISIBLE);
            cacheSizeView.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            animation.setAnimationListener(new CacheClearAnimationListener(this,loadingView,cacheSizeView));
            // setAnimation attaches the animation to the view and start begins it, which in turn
            // fires onAnimationStart and so the deletion.
            loadingView.setAnimation(animation);
            animation.start();
        }
    }

    @Override
    protected void onClick(View view, Object tag) {
        // The cast assumes every bound tag is a String, as "back" and "exit" are.
        String action = (String) tag;
        if (action.equals("back")) {
            mActivity.finish();
        } else if (action.equals("exit")) {
            Intent intent = new Intent();
            // Clears the login record and blanks name, password and type in UserModel, and removes
            // the "cid" cookie, before dispatching the logout event.
            UserModel.getInstance().setLoginServerRecord(null);
            UserModel.getInstance().setuName("");
            UserModel.getInstance().setuPassword("");
            UserModel.getInstance().setuMineType("");
            CookieUtil.INSTANCE.clearCookies("cid");
            dispatch("call_server_method_logout_ok");
            // Finishes with result code 1 and an intent that carries no extras.
            mActivity.setResult(1, intent);
            mActivity.finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        // Looked up on every tap, but used only as the anchor view for the customer-service popup.
        LinearLayout newViewPic = (LinearLayout) mActivity.findViewById(R.id.new_view_pic);
        if (parent.getId() == R.id.sl_top) {
            // Each branch fetches the row's record through the adapter and compares its itemName,
            // and a name not listed here does nothing. Example: tapping position 0 of sl_top gets
            // the first top record, so the cache-clear branch runs.
            if ("检查更新".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, UpdateActivity.class);
                mActivity.startActivity(intent);
            } else if ("清理缓存".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
               startCacheClearAnimation(itemView);
            } else if ("修改密码".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, ChangePassWordActivity.class);
                intent.putExtra("type", "setting");
                mActivity.startActivity(intent);
            } else if ("消息通知".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, NotificationActivity.class);
                mActivity.startActivity(intent);
            }
        } else if (parent.getId() == R.id.sl_bottom) {
            if ("意见反馈".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                mActivity.startActivity(intent);
            } else if ("开播提醒".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, SettingNotifyActivity.class);
                mActivity.startActivity(intent);
            } else if ("联系客服".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                // Shows a message popup with the customer-service text, the number and a confirm
                // label, attached to newViewPic.
                UiHelper.showMessagePopup("请联系客服QQ", "800000000", "确定", newViewPic);
            } else if ("关于悠悠".equals(((SettingListAdapter) parent.getAdapter()).getRecordAt(position).getItemName())) {
                Intent intent = new Intent(mActivity, AboutAppActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }
}
