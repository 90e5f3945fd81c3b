/*
 * Shows an image URL in an ImageView through MeConfig.syncClient.
 */
package com.obbelix.me;

import android.widget.ImageView;

public class ImageLoader {
  static public void display(ImageView photo, String url) {
    MeConfig.syncClient.b(null, url, new ImageBitmapHandler(photo));
  }
}
