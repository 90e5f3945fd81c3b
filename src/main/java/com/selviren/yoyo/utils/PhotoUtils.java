package com.selviren.yoyo.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, gallery and crop intents for the cover screen. Results come back to the activity with
 * request code 1 (camera), 2 (gallery) and 3 (crop).
 */
public class PhotoUtils {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_PICK = 2;
    public static final int REQUEST_CROP = 3;

    public static String getTempImagePath() {
        return AppPaths.CACHE_DIR + "cover_temp.jpg";
    }

    public static boolean hasTempImage() {
        return new File(getTempImagePath()).exists();
    }

    /**
     * The camera writes to the temp file; an older photo there is removed first.
     */
    public static void startCamera(Activity activity) {
        File file = new File(getTempImagePath());
        file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startPick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Crops to size[0] x size[1] pixels, with that aspect ratio; the bitmap comes back in the
     * result's "data" extra.
     */
    public static void startCrop(Activity activity, Uri uri, int[] size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", size[0]);
        intent.putExtra("aspectY", size[1]);
        intent.putExtra("outputX", size[0]);
        intent.putExtra("outputY", size[1]);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Bitmap getBitmapFromIntent(Intent data) {
        Bundle extras = data.getExtras();
        return extras == null ? null : (Bitmap) extras.getParcelable("data");
    }
}
