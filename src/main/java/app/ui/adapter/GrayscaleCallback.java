/*
 * An xUtils load callback that turns a successfully loaded image grey by setting a zero-saturation
 * ColorMatrix filter on the drawable. Cancellation, errors and completion are ignored.
 */
package app.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

class GrayscaleCallback implements Callback.CommonCallback {
    
    final AdListAdapter loader;
    GrayscaleCallback(AdListAdapter loader) {
        this.loader = loader;
    }

    // Desaturates the loaded drawable to grey
    public void applyGrayscale(Drawable mDrawable) {
        ColorMatrix matrix = new ColorMatrix(); 
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix); 
        mDrawable.setColorFilter(filter);
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object arg0) {
        // The result is cast to Drawable, so this callback only suits loads that deliver one.
        applyGrayscale((Drawable) arg0);
    }
    
}
