package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class CompleteListener implements EventListener
{

	final DownloaderExitHandler exit;
	final DownloadListener callback;

	CompleteListener(final DownloaderExitHandler exitHandler, final DownloadListener downloadListener)
	{
		this.exit = exitHandler;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		ServerBinderData binderData = (ServerBinderData) data;

		// Registered under the downloader key, so a payload matches only when its event equals
		// that key and it is this download's; the callback is used without a null check.
		if (binderData.event.equals(event) && binderData.params == this.exit.params)
		{
			this.callback.onComplete(true);
			this.exit.onExit();
		}
		return false;
	}
}
