/*
 * Decorates a DownloadListener for one download. Progress values are logged with the output path
 * and forwarded unchanged. On completion, a successful ZIP download is first unzipped into the
 * download directory derived from the downloader's name, and the unzip result is reported in place
 * of the download result.
 */
package com.selviren.baselib.view;

import android.content.Context;

import java.io.File;

class DownloadCallback implements DownloadListener {
    final DownloadListener listener;
    final String outFile;
    final FlashDataParser.Downloader.DownloadType type;
    final FlashDataParser.Downloader downloader;
    final Context context;

    DownloadCallback(FlashDataParser.Downloader downloader, String outFile, FlashDataParser.Downloader.DownloadType type, Context context, DownloadListener listener) {
        this.downloader = downloader;
        this.outFile = outFile;
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onProgress(float per) {
        FlashDataParser.log("download outFile=" + outFile + ", per=" + per);
        listener.onProgress(per);
    }

    @Override
    public void onComplete(boolean succ) {
        FlashDataParser.log("download outFile=" + outFile + " is completed! succ=" + succ);
        // A failed ZIP download, or any non-ZIP type, skips unzipping and forwards the original
        // flag.
        if (succ && type == FlashDataParser.Downloader.DownloadType.ZIP) {
            String outDir = FlashDataParser.getDownloadDir(context, downloader.name);
            boolean ret = FlashDataParser.Downloader.unzip(new File(outFile), outDir);
            listener.onComplete(ret);
            FlashDataParser.log("unzip zip file:" + outFile + " to " + outDir + ", ret=" + ret);
        } else {
            listener.onComplete(succ);
        }
    }
}
