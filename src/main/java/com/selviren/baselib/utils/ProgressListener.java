package com.selviren.baselib.utils;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.view.DownloadListener;
import event.EventListener;

class ProgressListener implements EventListener
{
	final FlashDownloader outer;
	final DownloadListener callback;

	ProgressListener(final FlashDownloader flashDownloader, final DownloadListener downloadListener)
	{
		this.outer = flashDownloader;
		this.callback = downloadListener;
	}

	@Override public boolean onEvent(final String event, final Object data)
	{
		// The cast throws for payloads that are not ServerBinderData.
		ServerBinderData binderData = (ServerBinderData) data;
		if (binderData == null)
			return true;
		// The progress event is shared by all server calls, so only payloads tagged with the
		// downloader key reach the callback.
		if (binderData.event.equals("flash_downloader_key"))
		{
			this.callback.onProgress(binderData.percent);
		}
		return true;
	}

}
