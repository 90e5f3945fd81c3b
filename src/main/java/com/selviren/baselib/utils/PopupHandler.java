/*
 * Reacts to visibility messages about an anchor. A missing popup, or a hidden anchor with
 * dismissOnHide set, dismisses the popup; otherwise the popup's container is set to GONE and made
 * visible again when the anchor shows.
 */
package com.selviren.baselib.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

final class PopupHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		View anchor = (View)msg.obj;
		
		PopupWindowUtil.PopupWindowConfig config = PopupWindowUtil.getConfig(anchor);
		PopupWindow window = config.popupWindow;
		
		if (window == null)
		{
			PopupWindowUtil.dismiss(anchor);
			return;
		}
		
		switch (msg.what)
		{
		// anchor no longer visible
		case 0:
			if (config.dismissOnHide)
			{
				PopupWindowUtil.dismiss(anchor);
				break;
			}
			else
			{
				((View) window.getContentView().getParent()).setVisibility(View.GONE);
			}
			break;
		// anchor visible again
		case 1:
			((View) window.getContentView().getParent()).setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
