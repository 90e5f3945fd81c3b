package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class ErrorListener implements EventListener
{
	final DownloaderExitHandler exit;
	final DownloadListener callback;

	ErrorListener(final DownloaderExitHandler exitHandler,
		final DownloadListener downloadListener)
	{
		this.exit = exitHandler;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		ServerBinderData binderData = (ServerBinderData) data;
		// The error event is shared by all server calls; only this download's error reports
		// failure, as onComplete(false).
		if (binderData.event.equals("flash_downloader_key") && binderData.params == this.exit.params)
		{
			if (this.callback != null)
			{
				this.callback.onComplete(false);
			}
			this.exit.onExit();
		}

		return false;
	}
}
