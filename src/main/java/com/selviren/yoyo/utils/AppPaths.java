package com.selviren.yoyo.utils;

import android.widget.ImageView;

import com.qiniu.android.http.UrlConverter;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

import org.xutils.image.ImageOptions;

import java.io.File;

/**
 * Where the app keeps its files, and the chat server's port.
 */
public class AppPaths {
    /**
     * The chat server's port; its host comes with the app-start config.
     */
    public static String CHAT_PATH = "3014";

    /**
     * Where Qiniu uploads go instead of the zone's host, when set (a stand-in's upload path).
     */
    public static String UPLOAD_URL = null;

    /**
     * Where WeChat's token exchange goes instead of WeChat's host, when set (the stand-in server).
     */
    public static String WECHAT_URL = null;

    /**
     * Put in every upload configuration: swaps the zone's scheme and host for UPLOAD_URL.
     */
    public static final UrlConverter uploadUrlConverter = new UrlConverter() {
        @Override
        public String convert(String url) {
            return swapHost(url, UPLOAD_URL);
        }
    };

    /**
     * The url with its scheme and host swapped for host, or as it is when host is null.
     */
    public static String swapHost(String url, String host) {
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    public static final String basePath = dir(CommonUtil.appContext.getFilesDir().getAbsolutePath() + "/yoyo/");
    public static final String CACHE_DIR = dir(CommonUtil.appContext.getCacheDir().getAbsolutePath() + "/yoyo/");
    public static final String imageDir = dir(basePath + "images/");

    public static final ImageOptions avatarOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.default_avatar)
            .setFailureDrawableId(R.drawable.default_avatar)
            .build();

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }
}
