/*
 * Splash screen. initData reads the "close" int extra. initView then finishes at once when that
 * value is positive; otherwise it shows the splash layout and, after two seconds,
 * MainLaunchRunnable starts MainActivity. The screen reports that it needs no storage permission.
 * Destroying it, other than for a configuration change, ends the whole process.
 */
package com.selviren.yoyo.activity.appstart;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 启动页面
 */

public class AppStartActivity extends BaseActivity<AppStartPresenter> {


    private ImageView splashImage;

    private String extraValue;
    /**
     * Holds -1 when the extra is absent. Only values above zero close the splash, so 0 behaves the
     * same as no extra.
     */
    private int closeFlag = -1;

    // Android 6.0及以上未获得修改系统设置权限时，跳转到授权页面
    private void requestWriteSettingsPermission() {
        // Settings.System.canWrite exists only from API 23, so the version check has to be
        // evaluated first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // initView branches on closeFlag, so this read has to happen before initView runs.
        closeFlag = intent.getIntExtra("close", -1);
    }


    @Override
    protected void initView() {
        if (closeFlag > 0) {
            finish();
        } else {
            setContentView(R.layout.activity_main);
            // A Handler made with no arguments uses the calling thread's looper, so the runnable
            // runs on the UI thread 2000 ms later.
            new Handler().postDelayed(new MainLaunchRunnable(this), 2000);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * 是否需要读写权限
     */
    @Override
    public boolean needsStoragePermission() {
        return false;
    }


    @Override
    public void onServerData(String content, ServerBinderData serverBinderData) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleClick(View v, Object  object) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the splash ends the process, not just this activity; a rotation only
        // recreates it.
        if (!isChangingConfigurations()) System.exit(0);
    }


}
