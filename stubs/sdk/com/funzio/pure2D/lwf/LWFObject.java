/*
 * Stand-in for the pure2D renderer's LWFObject: a display object that plays the LWF animations
 * attached to it, and stops them when it leaves its scene. Nothing is drawn.
 */
package com.funzio.pure2D.lwf;

import com.funzio.pure2D.DisplayObject;

import java.util.ArrayList;
import java.util.List;

public class LWFObject extends DisplayObject {
    private final List<LWF> lwfs = new ArrayList<>();

    public LWF attachLWF(LWFData data) {
        LWF lwf = new LWF(data);
        lwfs.add(lwf);
        return lwf;
    }

    @Override
    protected void onRemoved() {
        for (LWF lwf : lwfs) {
            lwf.setPlaying(false);
        }
    }
}
