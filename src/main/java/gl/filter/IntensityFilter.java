/*
 * Base for image-texture filters whose strength is one float. setParameter maps an input in [0, 1]
 * onto [0, getMaxIntensity()] and stores it in intensity, where subclasses read it to set their
 * shader uniforms. VERTEX_SHADER passes positions through unchanged and multiplies texture
 * coordinates by uTexMatrix.
 */
package gl.filter;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;

public abstract class IntensityFilter extends ImgTexFilter {

    protected static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    protected float intensity;

    public IntensityFilter(GLRender glRender) {
        super(glRender);
    }

    protected IntensityFilter(GLRender glRender, String vShader, int fShaderOES) {
        super(glRender, vShader, fShaderOES);
    }

    public IntensityFilter(GLRender glRender, String vShader, String fShader) {
        super(glRender, vShader, fShader);
    }

    /** Values outside [0, 1] are ignored. */
    public void setParameter(float v) {
        if(v >= 0f && v <= 1f) {
            // The input scales the subclass ceiling, e.g. with a maximum of 0.15, v = 0.5 stores
            // 0.075 and v = 1 stores 0.15.
            intensity = getMaxIntensity() * v;
        }
    }

    protected abstract float getMaxIntensity();
}
