/*
 * Registers three listeners on the event bus under one owner object, starts the download through
 * ServerManager, and blocks on a latch until a success or error event for this exact handler
 * arrives, then unregisters them all. Each listener compares params with handler by identity, so
 * events of other server calls are ignored. The listeners are registered before the call starts so
 * an early event is not missed.
 */
package com.selviren.yoyo.utils;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.DownloadParamHandler;
import com.selviren.baselib.utils.CommonUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import event.EventBus;
import event.EventListener;

/**
 * Downloads a file through the server layer's download path and waits for the end, so call it off
 * the main thread.
 */
public class DownloadUtil {
    /**
     * Used both as the server name and as the event name that signals completion.
     */
    private static final String DOWNLOAD_KEY = "download_util_key";

    /**
     * Saves url as fileName in the app's storage folder, showing the progress on progressBar.
     * Returns the file, or null when it could not be had.
     */
    public static File download(String url, String fileName, final ProgressBar progressBar) {
        String savePath = CommonUtil.getStoragePath(fileName);
        if (TextUtils.isEmpty(url) || savePath == null) {
            return null;
        }
        File file = new File(savePath);
        file.getParentFile().mkdirs();

        final DownloadParamHandler handler = new DownloadParamHandler(url, savePath);
        final CountDownLatch finished = new CountDownLatch(1);
        // A one-element array, since the anonymous listeners can only capture final variables; it
        // is set before countDown, and await then makes the write visible to this thread.
        final boolean[] succeeded = {false};
        // A fresh object, so unregister removes exactly these three listeners.
        Object owner = new Object();
        EventBus bus = EventBus.getInstance();
        bus.register("call_server_method_on_progress", owner, new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                // The percent is truncated, so 42.7 shows as 42.
                if (((ServerBinderData) data).params == handler && progressBar != null) {
                    progressBar.setProgress((int) ((ServerBinderData) data).percent);
                }
                return true;
            }
        });
        bus.register(DOWNLOAD_KEY, owner, new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                if (((ServerBinderData) data).params == handler) {
                    succeeded[0] = true;
                    finished.countDown();
                }
                return true;
            }
        });
        bus.register("call_server_method_error", owner, new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                if (((ServerBinderData) data).params == handler) {
                    // An error counts down without setting succeeded, so the method returns null.
                    finished.countDown();
                }
                return true;
            }
        });

        ServerManager.getInstance().registerServer(DOWNLOAD_KEY);
        ServerManager.getInstance().callServer(DOWNLOAD_KEY, handler);
        try {
            finished.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method goes on, returning null unless success
            // was already recorded.
            Thread.currentThread().interrupt();
        }
        bus.unregister(owner);
        return succeeded[0] ? file : null;
    }
}
