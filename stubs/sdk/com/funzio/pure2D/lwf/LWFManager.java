/*
 * Stand-in for the pure2D renderer's LWFManager: makes LWF data from an animation file.
 */
package com.funzio.pure2D.lwf;

import java.io.IOException;
import java.io.InputStream;

public class LWFManager {
    public LWFData createLWFData(InputStream input) throws IOException {
        return new LWFData(input);
    }
}
