package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class ProgressListener implements EventListener
{
	final DownloaderExitHandler exit;
	final DownloadListener callback;

	ProgressListener(final DownloaderExitHandler exitHandler, final DownloadListener downloadListener)
	{
		this.exit = exitHandler;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		// The cast throws for payloads that are not ServerBinderData.
		ServerBinderData binderData = (ServerBinderData) data;
		if (binderData == null)
			return true;
		// The progress event is shared by all server calls, so only this download's payloads
		// reach the callback.
		if (binderData.event.equals("flash_downloader_key") && binderData.params == this.exit.params)
		{
			this.callback.onProgress(binderData.percent);
		}
		return true;
	}

}
