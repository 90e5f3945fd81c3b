/*
 * Stand-in for the pure2D renderer's TextureManager: hands out textures for asset, file and URL
 * images and keeps the ones added. Nothing is read, fetched or uploaded: the textures hold no
 * bitmap.
 */
package com.funzio.pure2D.gl.gl10.textures;

import com.funzio.pure2D.gl.gl10.GLState;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final GLState glState;
    private final List<Texture> textures = new ArrayList<>();

    public TextureManager(GLState glState) {
        this.glState = glState;
    }

    public GLState getGLState() {
        return glState;
    }

    public Texture createAssetTexture(String assetPath, TextureOptions options) {
        return add(new Texture(glState, null));
    }

    public Texture createFileTexture(String filePath, TextureOptions options) {
        return add(new Texture(glState, null));
    }

    public Texture createURLTexture(String url, TextureOptions options, boolean async) {
        return add(new Texture(glState, null));
    }

    public void addTexture(Texture texture) {
        add(texture);
    }

    private Texture add(Texture texture) {
        textures.add(texture);
        return texture;
    }
}
