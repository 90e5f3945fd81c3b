package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.DownloadParamHandler;
import com.selviren.baselib.view.DownloadListener;
import com.selviren.baselib.view.FlashDataParser.Downloader;
import event.EventBus;

public class FlashDownloader extends Downloader {

    private static FlashDownloader instance = null;
    private static final String DOWNLOADER_KEY = "flash_downloader_key";
    final DownloaderExitHandler exitListener = new DownloaderExitHandler(this);

    /**
     * Lazily creates the one shared instance, so the constructor's server registration and
     * directory setup run once per instance.
     */
    public static FlashDownloader getInstance() {
        if (instance == null)
            instance = new FlashDownloader();
        return instance;
    }

    private FlashDownloader() {
        ServerManager.getInstance().registerServer(DOWNLOADER_KEY);

        setDirName("lwf");
        setZipDirName("lwfZips");
    }


    @Override
    public void download(String url, String saveName, DownloadListener callback) {

        ServerManager.getInstance().callServer(DOWNLOADER_KEY, new DownloadParamHandler(url, saveName));
        // All three listeners share exitListener as owner, so unregistering that handler removes
        // them together once the download has ended.
        EventBus.getInstance().register("call_server_method_on_progress", this.exitListener, new ProgressListener(this,
                callback));

        // Completion is listened for under the downloader key itself, the same key passed to
        // callServer above.
        EventBus.getInstance().register(DOWNLOADER_KEY, this.exitListener, new CompleteListener(this,
                callback));

        EventBus.getInstance().register("call_server_method_error", this.exitListener, new ErrorListener(this,
                callback));

    }
}
