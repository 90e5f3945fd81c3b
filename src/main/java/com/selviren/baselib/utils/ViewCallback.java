/*
 * Single-method callback that hands a View to the implementer.
 */
package com.selviren.baselib.utils;

import android.view.View;

public interface ViewCallback {
	public void onView(View view);
}
