/*
 * Hosts the live push screen as layered fragments. initView keeps the screen on and adds a push
 * fragment, chosen by API level, to its own container. It also puts a preview fragment in the main
 * UI container and a gift layer in the presenter container; showFragment later swaps what the main
 * UI container holds. Highlight messages update the shared RoomModel count and the main UI
 * fragment. Back presses are swallowed while any BaseFragment reports shouldLoadLazily, and the
 * presenter is paused by createTimerTask and released in onDestroy.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.MediaBaseActivity;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaBDPushFragment;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaKSPushFragment;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaPushView;
import com.selviren.yoyo.activity.media.push.action.mainUi.MainUiFragment;
import com.selviren.yoyo.activity.media.push.action.preview.PreViewFragment;
import com.selviren.yoyo.fragment.room.giftLayer.GiftLayerFragment;
import com.selviren.yoyo.model.RoomModel;

public class MediaPushActivity extends MediaBaseActivity<MediaPushPresenter> {

    /**
     * The push fragment lives in the first container; the main UI container holds the preview
     * fragment or whatever showFragment puts there.
     */
    private int pushFragmentId = R.id.push_fragment_id;
    private int mainUiContainerId = R.id.main_layout_id;

    private GiftLayerFragment giftLayerFragment;
    private MediaPushView pushFragment = null;
    private PreViewFragment previewFragment = null;

    /**
     * 展示指定的fragment
     */
    public void showFragment(Fragment fragment) {
        // The fragment is tagged with its class name; commitAllowingStateLoss lets the swap run
        // even after the activity state is saved, so the change may be lost on restore.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(mainUiContainerId, fragment
                    , fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void handleClick(View v, Object obj) {

    }

    @Override
    public void onServerData(String mode, ServerBinderData data) {

    }

    /**
     * params[0] is the info code and params[1] a count parsed as an int. Only "134001" is handled:
     * the count is added in RoomModel and the new total is shown. The main UI container must hold
     * a MainUiFragment at that point, because the found fragment is cast to that type.
     */
    public void handleHighlightMessage(String[] params) {
        String infoCode = params[0];
        String value = params[1];
        if ("134001".equals(infoCode)) {
            RoomModel.getInstance().addSingerHighLightNum(Integer.parseInt(value));
            MainUiFragment mainUiFragment = (MainUiFragment) getSupportFragmentManager()
                    .findFragmentById(mainUiContainerId);
            mainUiFragment.setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕长亮
        setContentView(R.layout.media_push_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 获取屏幕的高度
        int statusBarHeight = getResources().getDisplayMetrics().heightPixels;
        params.height = statusBarHeight / 2;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //添加推流和本地播放组件区域
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat the BD fragment is used, otherwise the KS one; both are held through
            // the MediaPushView interface.
            pushFragment = new MediaBDPushFragment();
        } else {
            pushFragment = new MediaKSPushFragment();
        }

        // pushFragment is held as MediaPushView, so it is cast to Fragment to be added.
        getSupportFragmentManager().beginTransaction().add(pushFragmentId, (Fragment) pushFragment,
                pushFragment.getClass().getName()).commit();

        previewFragment = new PreViewFragment();
        //添加主界面跟初始化界面
        getSupportFragmentManager().beginTransaction().add(mainUiContainerId, previewFragment,
                previewFragment.getClass().getName()).commit();

        //初始化礼物显示界面的Fragment
        giftLayerFragment = new GiftLayerFragment();
        // The gift layer receives fullScreen true and isLand false as its arguments.
        Bundle parentIntent = new Bundle();
        parentIntent.putBoolean("fullScreen", true);
        parentIntent.putBoolean("isLand", false);
        giftLayerFragment.setArguments(parentIntent);
        addFragment(giftLayerFragment, R.id.presenter_container, false);

    }

    @Override
    protected void initListener() {
    }

    /**
     * Asks the presenter to stop the live; the presenter is released in onDestroy.
     */
    public void createTimerTask() {
        getPresenter().pauseController();
    }

    public MediaPushView getPushFragment() {
        return pushFragment;
    }

    @Override
    public void onBackPressed() {
        // Any BaseFragment that returns true from shouldLoadLazily consumes the back press, so the
        // activity stays open.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).shouldLoadLazily()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Presenter resources are released before super.onDestroy runs.
        getPresenter().releaseResources();
        super.onDestroy();
    }
}
