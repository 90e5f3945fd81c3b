package gl.filter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Skin smoothing: blends each pixel with the mean of eight neighbours, as far as the intensity
 * says.
 */
public class SmoothFilter extends IntensityFilter {

    /**
     * Neighbours lie texelStep away along the axes and diagonals, in texture coordinates.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform float smoothLevel;\n" +
            "uniform float texelStep;\n" +
            "void main() {\n" +
            "    vec4 tc = texture2D(sTexture, vTextureCoord);\n" +
            "    vec3 sum = vec3(0.0);\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(-texelStep, 0.0)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(texelStep, 0.0)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(0.0, -texelStep)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(0.0, texelStep)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(-texelStep, -texelStep)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(texelStep, texelStep)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(-texelStep, texelStep)).rgb;\n" +
            "    sum += texture2D(sTexture, vTextureCoord + vec2(texelStep, -texelStep)).rgb;\n" +
            "    gl_FragColor = vec4(mix(tc.rgb, sum / 8.0, smoothLevel), 1.0);\n" +
            "}\n";

    public SmoothFilter(GLRender glRender) {
        super(glRender, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected float getMaxIntensity() {
        // At parameter 1 the pixel keeps a fifth of its own colour.
        return 0.8f;
    }

    @Override
    public void onInitialized() {
        GLES20.glUniform1f(getUniformLocation("smoothLevel"), intensity);
        // About two pixels of a 720-pixel-wide image.
        GLES20.glUniform1f(getUniformLocation("texelStep"), 1.0f / 360.0f);
    }
}
