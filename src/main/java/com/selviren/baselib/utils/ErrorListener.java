package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class ErrorListener implements EventListener
{
	final FlashDownloader outer;
	final DownloadListener callback;

	ErrorListener(final FlashDownloader flashDownloader,
		final DownloadListener downloadListener)
	{
		this.outer = flashDownloader;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		ServerBinderData binderData = (ServerBinderData) data;
		// The error event is shared by all server calls; only errors tagged with the downloader
		// key report failure, as onComplete(false).
		if (binderData.event.equals("flash_downloader_key"))
		{
			if (this.callback != null)
			{
				this.callback.onComplete(false);
			}
			this.outer.exitListener.onExit();
		}

		return false;
	}
}
