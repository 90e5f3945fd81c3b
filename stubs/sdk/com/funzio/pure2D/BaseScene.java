/*
 * Stand-in for the pure2D renderer's BaseScene: keeps its display objects and a texture manager,
 * and runs queued events on the main looper in the order queued. Nothing is drawn.
 */
package com.funzio.pure2D;

import android.os.Handler;
import android.os.Looper;

import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.TextureManager;

import java.util.ArrayList;
import java.util.List;

public class BaseScene {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DisplayObject> children = new ArrayList<>();
    private TextureManager textureManager;

    public boolean addChild(DisplayObject child) {
        if (children.contains(child)) {
            return false;
        }
        return children.add(child);
    }

    public boolean removeChild(DisplayObject child) {
        if (!children.remove(child)) {
            return false;
        }
        child.onRemoved();
        return true;
    }

    public void queueEvent(Runnable event) {
        handler.post(event);
    }

    public TextureManager getTextureManager() {
        if (textureManager == null) {
            textureManager = new TextureManager(new GLState());
        }
        return textureManager;
    }
}
