/*
 * A Runnable that polls queued anchor views. For each view it sends PopupWindowUtil.handler a
 * message carrying the view, with what set to 1 if the view is visible and 0 otherwise. It stops
 * the checking once the queue is empty.
 */
package com.selviren.baselib.utils;

import android.os.Message;
import android.view.View;

import java.util.concurrent.LinkedBlockingQueue;

class PopupChecker implements Runnable
{
	private LinkedBlockingQueue<View> viewQueue;
	
	public void add(View view)
	{
		if (viewQueue == null)
		{
			viewQueue = new LinkedBlockingQueue<View>();
		}
		viewQueue.add(view);
	}

	public void remove(View view)
	{
		viewQueue.remove(view);
	}

	@Override
	public void run()
	{
		if (viewQueue.size() == 0)
		{
			PopupWindowUtil.stopCheck();
		}
		else
		{
			// Views are removed when their popup is dismissed, and iteration tolerates concurrent
			// adds and removals.
			for (View view : viewQueue)
			{
				Message msg = Message.obtain();
				msg.obj = view;
				
				if (PopupWindowUtil.isViewVisible(view))
				{
					msg.what = 1;
				}
				else
				{
					msg.what = 0;
				}
				
				PopupWindowUtil.handler.sendMessage(msg);
			}
		}
		
	}
}
