package gl.filter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Whitening: lifts each channel towards 1 - (1 - c)^2, which brightens dark and middle tones
 * more than light ones, as far as the intensity says.
 */
public class WhitenFilter extends IntensityFilter {

    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform float whiten;\n" +
            "void main() {\n" +
            "    vec4 tc = texture2D(sTexture, vTextureCoord);\n" +
            "    vec3 lifted = vec3(1.0) - (vec3(1.0) - tc.rgb) * (vec3(1.0) - tc.rgb);\n" +
            "    gl_FragColor = vec4(mix(tc.rgb, lifted, whiten), 1.0);\n" +
            "}\n";

    public WhitenFilter(GLRender glRender) {
        super(glRender, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected float getMaxIntensity() {
        // At parameter 1 a mid grey of 0.5 becomes 0.6875.
        return 0.75f;
    }

    @Override
    public void onInitialized() {
        GLES20.glUniform1f(getUniformLocation("whiten"), intensity);
    }
}
