/*
 * Static helpers for dp/sp/px conversion, screen and status-bar sizes, network checks, email and
 * phone patterns, time formatting, asset bitmaps and files under a per-package external-storage
 * folder. The conversion, size and storage helpers that take no Context parameter read the static
 * appContext, so it must be set before they run. Every storage helper resolves its base folder
 * through getStorageDir, which shows a toast through ToastUtil and yields null when external
 * storage is not mounted; callers turn that null into false or null.
 */
package com.selviren.baselib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    private static final String TAG = "baselib.Util";

    /**
     * Must be assigned before any helper that reads it instead of taking a Context parameter, or
     * those calls throw NullPointerException.
     */
    public static Context appContext = null;

    public static int versionCode = 1;

    public static String versionName = "1.0.0";

    public static String channelName = "自定义";

    public static String appKey = "xxx";

    public static String extraParam = "";


    /**
     * Reads the resource id held in the internal R$dimen status_bar_height field by reflection and
     * resolves it to pixels through appContext. A failure is printed and leaves sbar at 0, as does
     * a resolved size of 0, so the result falls back to 20 dp: at density 2.0, 20 × 2 + 0.5 =
     * 40.5, truncated to 40 px.
     */
    public static int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int x, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = appContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (sbar == 0) {
            return dipToPixels(20);
        }
        return sbar;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转换为 dp
     */
    public static int pxToDp(float pxValue) {
        // The + 0.5 before the int cast rounds non-negative results to the nearest whole number:
        // 50 px at density 3.0 gives 16.67 + 0.5 = 17.17, so 17 dp.
        final float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is only printed.
     */
    public static Bitmap loadAssetBitmap(String fileName, Context context) {
        AssetManager asset = context.getResources().getAssets();
        Bitmap output = null;
        try {
            InputStream is = asset.open(fileName);
            output = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (output);
    }

    /**
     * Rounds the current time down to a multiple of divisor milliseconds; for example, 60000 drops
     * the seconds. The rounding is done on epoch milliseconds, so 86400000 lands on UTC midnight,
     * which is then shown in the default time zone. A divisor of 0 throws ArithmeticException,
     * because the division sits outside the try.
     */
    public static final String formatTime(long divisor, String formatter) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() / divisor * divisor);
        String result = "";
        try {
            // A null or empty pattern falls back to date only; a pattern that SimpleDateFormat
            // rejects ends in the catch and yields an empty string.
            if (TextUtils.isEmpty(formatter)) {
                formatter = "yyyy-MM-dd";
            }
            SimpleDateFormat format = new SimpleDateFormat(formatter, Locale.CHINA);
            result = format.format(calendar.getTime());
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static String getTopActivityName(Activity a) {
        String contextString = null;
        ActivityManager activityManager = (ActivityManager) a
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        // Only the most recent task is requested, and a null list yields null.
        if (null != runningTaskInfos) {
            contextString = (runningTaskInfos.get(0).topActivity)
                    .getClassName();
        }
        return contextString;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // The first network in the CONNECTED state is enough; if none is connected, or
                    // the service or array is missing, the result is false.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        Pattern pattern = Pattern.compile("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToSp(float pxValue) {
        // scaledDensity includes the user's font scale, so an enlarged system font gives fewer sp
        // for the same pixels.
        final float scale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netWorkInfo != null) {
                // Reports whether Wi-Fi is available, not whether it is connected.
                return netWorkInfo.isAvailable();
            }
        }
        return false;
    }

    /*
     * 匹配以 1 开头的 11 位号码,可带一个前导 0
     */
    public static boolean isPhoneNumber(String number) {
        // The whole string must match, so "013812345678" passes, but a "+86" prefix, spaces or
        // dashes make it fail.
        Pattern pattern = Pattern.compile("0?(1)[0-9]{10}");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static boolean isFileInStorage(String fileName, Context context) {
        boolean result = false;
        String dir = getStorageDir(context);
        if (dir != null) {
            String path = dir + "/" + fileName;
            File file = new File(path);
            // A directory at that path does not count.
            if (file.exists() && file.isFile()) {
                result = true;
            }
        }
        return result;
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int spToPx(float spValue) {
        final float scale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static String getStorageDir(Context context) {
        String storageDir = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String externalDir = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            // Names a dot-prefixed folder after the package at the root of external storage; the
            // folder is only named here, not created.
            storageDir = externalDir + "/." + context.getPackageName();
        } else {
            ToastUtil.showToast(context, "请检查存储卡是否可用");
        }
        return storageDir;
    }

    public static boolean isEmptyOrNull(String str) {
        // The text "null" in any letter case also counts as empty, so "NULL" returns true.
        return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null");
    }

    public static final String nullToEmpty(String str) {
        return isEmptyOrNull(str) ? "" : str;
    }

    public static int spToDp(float spValue) {
        // Rounds twice by going through pixels: 10 sp at scaledDensity 3.0 gives 30.5, truncated
        // to 30 px. At density 2.0 that becomes 15 + 0.5 = 15.5, truncated to 15 dp.
        return pxToDp(spToPx(spValue));
    }

    public static boolean createStorageDir(String forderName) {
        String dir = null;
        boolean result = false;
        String storageDir = getStorageDir(appContext);
        if (storageDir != null) {
            dir = storageDir + "/" + forderName;
        } else {
            result = false;
        }
        if (dir != null) {
            File folder = new File(dir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
            // Success is read from isDirectory() rather than from mkdirs(). An existing folder
            // therefore gives true, and a regular file already at that path gives false.
            result = folder.isDirectory();
        }
        return result;
    }

    public static int dpToSp(float dpValue) {
        return pxToSp(dpToPx(dpValue));
    }

    public static String getStoragePath(String filename) {
        String dir = getStorageDir(appContext);
        if (dir != null) {
            // Only builds the path; nothing is checked or created.
            return dir + "/" + filename;
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转换为 px
     */
    public static int dipToPixels(float dipValue) {
        return dpToPx(dipValue);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转换为 px
     */
    public static int spToPixels(float spValue) {
        return spToPx(spValue);
    }


}
