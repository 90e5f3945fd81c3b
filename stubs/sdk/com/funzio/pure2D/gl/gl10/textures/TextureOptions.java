/*
 * Stand-in for the pure2D renderer's TextureOptions: how a texture would be loaded. Nothing is
 * uploaded, so it holds nothing.
 */
package com.funzio.pure2D.gl.gl10.textures;

public class TextureOptions {
    public static TextureOptions getDefault() {
        return new TextureOptions();
    }
}
