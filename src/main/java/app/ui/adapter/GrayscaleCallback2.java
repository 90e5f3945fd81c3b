/*
 * Receives an xUtils image load and, on success, puts a colour-matrix filter on the loaded
 * drawable; all other events are ignored.
 */
package app.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback;

class GrayscaleCallback2 implements Callback.CommonCallback
	{
	final AdListAdapter	owner;

	GrayscaleCallback2(AdListAdapter owner)
	{
		super();
		this.owner=owner;
	}
	@Override
		public void onSuccess(Object result) {
			applyGrayscale((Drawable) result);
		}
		@Override
		public void onError(Throwable ex, boolean isCallbackError) {
		}
		@Override
		public void onCancelled(CancelledException cex) {
		}
		@Override
		public void onFinished() {
		}
		public void applyGrayscale(Drawable d)
		{
			ColorMatrix cm = new ColorMatrix();
			// A saturation of 1 gives the identity matrix, so the drawable's colours pass through
			// the filter unchanged.
			cm.setSaturation(1f);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			d.setColorFilter(filter);
		}
	}
