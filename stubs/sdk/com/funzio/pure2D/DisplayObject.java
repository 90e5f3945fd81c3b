/*
 * Stand-in for the pure2D renderer's DisplayObject: a node of a scene. Nothing is drawn.
 */
package com.funzio.pure2D;

public abstract class DisplayObject {
    /** Called when the object is taken off its scene. */
    protected void onRemoved() {
    }
}
