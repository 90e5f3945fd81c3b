/*
 * Texture built from a bitmap whose reload does nothing, so a reload call leaves the texture
 * content as it is.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.graphics.Bitmap;

import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.Texture;

class GiftTexture extends Texture {

    final GiftLayerFragment fragment;

    GiftTexture(GiftLayerFragment fragment, GLState glState, Bitmap arg1) {
        super(glState, arg1);
        this.fragment = fragment;
    }

    @Override
    public void reload() {
    }
}
