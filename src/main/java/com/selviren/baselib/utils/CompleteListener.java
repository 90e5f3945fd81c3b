package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class CompleteListener implements EventListener
{

	final FlashDownloader outer;
	final DownloadListener callback;

	CompleteListener(final FlashDownloader flashDownloader, final DownloadListener downloadListener)
	{
		this.outer = flashDownloader;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		ServerBinderData binderData = (ServerBinderData) data;

		// Registered under the downloader key, so a payload matches only when its event equals
		// that key; the callback is used without a null check.
		if (binderData.event.equals(event))
		{
			this.callback.onComplete(true);
			this.outer.exitListener.onExit();
		}
		return false;
	}
}
