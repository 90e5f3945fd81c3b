/*
 * A lazily created singleton that registers one server key when it is constructed and starts
 * downloads through the server manager. Each download call sends a fresh parameter object to that
 * server. It then registers progress, completion and error listeners that match payloads by that
 * object's identity, so callbacks reach only the caller of that download. The completion and error
 * listeners end the download by unregistering their owner.
 */
package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.DownloadParamHandler;
import com.selviren.baselib.view.DownloadListener;
import com.selviren.baselib.view.FlashDataParser.Downloader;
import event.EventBus;

public class FlashDownloader extends Downloader {

    private static FlashDownloader instance = null;
    private static final String DOWNLOADER_KEY = "flash_downloader_key";

    public static FlashDownloader getInstance() {
        if (instance == null)
            instance = new FlashDownloader();
        return instance;
    }

    private FlashDownloader() {
        // Registration happens once, since the private constructor runs only through getInstance.
        ServerManager.getInstance().registerServer(DOWNLOADER_KEY);

        setDirName("lwf");
        setZipDirName("lwfZips");
    }


    @Override
    public void download(String url, String saveName, DownloadListener callback) {

        DownloadParamHandler params = new DownloadParamHandler(url, saveName);
        ServerManager.getInstance().callServer(DOWNLOADER_KEY, params);
        // Each download has its own exit handler as owner of its three listeners, so unregistering
        // it once that download has ended leaves other downloads listening.
        DownloaderExitHandler exitListener = new DownloaderExitHandler(this, params);
        EventBus.getInstance().register("call_server_method_on_progress", exitListener, new ProgressListener(exitListener,
                callback));

        EventBus.getInstance().register(DOWNLOADER_KEY, exitListener, new CompleteListener(exitListener,
                callback));

        EventBus.getInstance().register("call_server_method_error", exitListener, new ErrorListener(exitListener,
                callback));

    }
}
