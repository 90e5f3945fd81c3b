/*
 * Keeps the still image, GIF view and label of one face cell, so FaceGridAdapter can reuse a row
 * from its tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

class FaceItemHolder {
    final FaceGridAdapter adapter;
    public ImageView image;
    public TextView label;
    public GifImageView gif;

    FaceItemHolder(FaceGridAdapter adapter) {
        this.adapter = adapter;
    }
}
