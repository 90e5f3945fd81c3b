package com.selviren.yoyo.utils;

import android.widget.ImageView;

import com.selviren.yoyo.R;

import org.xutils.image.ImageOptions;

/**
 * Image options shared by the screens that implement it: a placeholder while loading and on
 * failure.
 */
public interface PlaceholderConstants {
    ImageOptions defaultDisplayOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.default_cover)
            .setFailureDrawableId(R.drawable.default_cover)
            .build();
}
