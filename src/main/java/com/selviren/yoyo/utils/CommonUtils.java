package com.selviren.yoyo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;

/**
 * App-level helpers: server urls of pictures, coloured texts and ids, durations, the clipboard.
 */
public class CommonUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A user picture: a full url stays, a file name is taken from the file server.
     */
    public static String getAvatarUrl(String path) {
        if (TextUtils.isEmpty(path) || isHttpUrl(path)) {
            return path;
        }
        return CommonModel.getInstance().getServerFileUrl(path);
    }

    /**
     * A static picture (gift, mount, level icon): a full url stays, a name is taken from the
     * static server.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || isHttpUrl(path)) {
            return path;
        }
        return CommonModel.getInstance().getStaticImgUrl(path);
    }

    /**
     * The text in the colour, and in the size (px) when the size is above 0.
     */
    public static Spannable colorText(int color, int size, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(size), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * An id; a nice id stands out in the honour colour.
     */
    public static CharSequence formatColoredCount(int id, boolean nice) {
        if (!nice) {
            return String.valueOf(id);
        }
        return colorText(com.selviren.baselib.utils.CommonUtil.appContext.getResources().getColor(R.color.honorPurpleColor), 0, String.valueOf(id));
    }

    /**
     * A nice id in the given colour, or in the honour colour for -1.
     */
    public static CharSequence buildCountText(Context context, int id, int color) {
        return colorText(color == -1 ? context.getResources().getColor(R.color.honorPurpleColor) : color, 0, String.valueOf(id));
    }

    /**
     * Seconds as hh:mm:ss.
     */
    public static CharSequence formatDuration(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Bounds the drawable to the height, keeping its shape.
     */
    public static Drawable resizeDrawable(Drawable drawable, int height) {
        int h = drawable.getIntrinsicHeight();
        int w = h > 0 ? drawable.getIntrinsicWidth() * height / h : height;
        drawable.setBounds(0, 0, w, height);
        return drawable;
    }

    public static void appendQuietly(SpannableStringBuilder builder, CharSequence text) {
        if (builder != null && text != null) {
            builder.append(text);
        }
    }

    public static Drawable createBitmapDrawable(Resources res, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
