/*
 * Decodes received bytes with BitmapFactory and shows the resulting Bitmap in the ImageView given
 * at construction; ImageLoader creates one per call.
 */
package com.obbelix.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.loopj.android.http.w_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

class ImageBitmapHandler extends w_2 {
  private final ImageView imageView;

  ImageBitmapHandler(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void a(int statusCode, Header[] headers, byte[] binaryData) {
    InputStream is = new ByteArrayInputStream(binaryData);
    // decodeStream returns null for bytes it cannot decode, and that null is then set on the view.
    Bitmap b = BitmapFactory.decodeStream(is);
    try {
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    imageView.setImageBitmap(b);
  }

  /**
   * Does nothing, so the view keeps its previous image.
   */
  @Override
  public void a(int statusCode, Header[] headers, byte[] binaryData,
      Throwable error) {
  }
}
