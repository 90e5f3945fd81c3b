/*
 * Downloads the new APK on a background thread and reports the result to the fragment's handler.
 * The fragment's loadingBar is passed to DownloadUtil.download. After a one-second pause, a
 * non-null file sends message 141, which HomeFragHandler uses to dismiss the popup, and then calls
 * installApk. A null file sends message 111 instead.
 */
package com.selviren.yoyo.fragment.main.home;

import android.os.Message;

import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.utils.DownloadUtil;

import java.io.File;

class ApkDownloadThread extends Thread {

    final HomeFragment fragment;

    ApkDownloadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtil.error("update apk start", "url:" + fragment.newVersionUrl);
        // The name is built from the version code, so newVersionCode 12 gives "apk/update-12.apk".
        final String apkName = "apk/update-" + fragment.newVersionCode + ".apk";
        final File apkFile = DownloadUtil.download(fragment.newVersionUrl,
                                   apkName, fragment.loadingBar);
        try {
            // The sleep comes before either message, so both outcomes are delayed by it. If the
            // thread is interrupted here, no message is sent and nothing is installed.
            sleep(1000L);
            if (apkFile != null) {
                Message msg = new Message();
                msg.what = 141;
                fragment.messageHandler.sendMessage(msg);
                fragment.installApk(apkFile);
            } else {
                LogUtil.error("info", "下载失败");
                Message msg = new Message();
                msg.what = 111;
                fragment.messageHandler.sendMessage(msg);
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
