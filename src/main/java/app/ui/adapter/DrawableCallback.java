/*
 * Adapts an xUtils image-load callback so that subclasses only receive the loaded image: a
 * successful result is cast to Drawable and handed to applyDrawable, while error, cancel and
 * finish events are ignored.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback;

abstract class DrawableCallback implements Callback.CommonCallback {
		final UserRankTailAdapter owner;

		private DrawableCallback(UserRankTailAdapter owner) {
			this.owner = owner;
		}
		@Override
		public void onSuccess(Object result) {
			applyDrawable((Drawable) result);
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
		public abstract void applyDrawable(Drawable d);
	}
