/*
 * Shifts pixel colours by adding offsets to the sampled channels and forcing alpha to 1. Red gets
 * the whole intensity and green and blue a tenth of it, so the image leans toward red.
 * onInitialized uploads these values from the intensity that IntensityFilter.setParameter stores.
 */
package gl.filter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class RgbOffsetFilter extends IntensityFilter {

    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform  float pinkplus;\n" +
            "uniform float blueplus;\n" +
            "uniform float greenplus;\n" +
            "void main() {\n" +
            "    vec4 tc = texture2D(sTexture, vTextureCoord);\n" +
            "    float color = ((tc.r  + tc.g + tc.b ) / 3.0) ;\n" +
            "    gl_FragColor = vec4(tc.r + pinkplus, tc.g + greenplus, tc.b + blueplus, 1.0);\n" +
            "}\n";

    public RgbOffsetFilter(GLRender glRender) {
        super(glRender, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected float getMaxIntensity() {
        // Ceiling for the red offset, e.g. setParameter(1) adds 0.15 to red and 0.015 to green and
        // blue.
        return 0.15f;
    }

    @Override
    public void onInitialized() {
        int uPinkplus = getUniformLocation("pinkplus");
        // pinkplus is added to the red channel in the shader.
        GLES20.glUniform1f(uPinkplus, intensity);
        int uGreenplus = getUniformLocation("greenplus");
        // Green and blue each get a tenth, e.g. intensity 0.1 gives 0.01.
        GLES20.glUniform1f(uGreenplus, intensity * 0.1f);
        int uBlueplus  = getUniformLocation("blueplus");
        GLES20.glUniform1f(uBlueplus, intensity * 0.1f);
    }

}
