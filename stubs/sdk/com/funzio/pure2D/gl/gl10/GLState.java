/*
 * Stand-in for the pure2D renderer's GLState, the GL context that textures belong to. Nothing is
 * rendered, so it holds nothing.
 */
package com.funzio.pure2D.gl.gl10;

public class GLState {
}
