/*
 * Stand-in for the KSY streamer SDK's ImgTexFilter: a shader filter on the camera image. As
 * nothing is rendered, no GL program is built from its shaders and onInitialized is never called.
 */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilter {
    /** GL's answer for a uniform that is not in a program. */
    private static final int NO_LOCATION = -1;

    public ImgTexFilter(GLRender glRender) {
    }

    public ImgTexFilter(GLRender glRender, String vertexShader, int fragmentShaderOES) {
    }

    public ImgTexFilter(GLRender glRender, String vertexShader, String fragmentShader) {
    }

    public int getUniformLocation(String name) {
        return NO_LOCATION;
    }

    /** Called once the filter's program is ready; never, in this stand-in. */
    public void onInitialized() {
    }
}
