/*
 * Stand-in for the pure2D renderer's Texture: keeps its GL state and bitmap; nothing is uploaded
 * to a GPU.
 */
package com.funzio.pure2D.gl.gl10.textures;

import android.graphics.Bitmap;

import com.funzio.pure2D.gl.gl10.GLState;

public class Texture {
    protected final GLState glState;
    protected final Bitmap bitmap;

    public Texture(GLState glState, Bitmap bitmap) {
        this.glState = glState;
        this.bitmap = bitmap;
    }

    /** Uploads the texture again after the GL context was lost; nothing to upload here. */
    public void reload() {
    }
}
