/*
 * Stand-in for the pure2D renderer's LWFData: keeps the bytes of an animation file and the
 * textures set on it. The file is not parsed, so it names no texture of its own.
 */
package com.funzio.pure2D.lwf;

import com.funzio.pure2D.gl.gl10.textures.Texture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LWFData {
    private final byte[] bytes;
    private Texture[] textures = new Texture[0];

    LWFData(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        bytes = out.toByteArray();
    }

    public int getTextureNum() {
        return 0;
    }

    public String getTextureName(int index) {
        throw new IndexOutOfBoundsException("texture " + index + " of " + getTextureNum());
    }

    public void setTextures(Texture[] textures) {
        this.textures = textures;
    }
}
