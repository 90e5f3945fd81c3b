package com.selviren.baselib.utils;

import com.selviren.baselib.server.paramhandler.DownloadParamHandler;

import event.EventBus;
import event.ServerEventListenerBase;

class DownloaderExitHandler extends ServerEventListenerBase
{
	final FlashDownloader outer;
	/** The parameters of the one download whose listeners this handler owns. */
	final DownloadParamHandler params;

	DownloaderExitHandler(final FlashDownloader flashDownloader, final DownloadParamHandler params)
	{
		this.outer = flashDownloader;
		this.params = params;
	}

	/**
	 * Unregisters this handler, which is the owner passed with the listeners of one
	 * FlashDownloader.download.
	 */
	@Override protected void onExit()
	{
		EventBus.getInstance().unregister(this);
	}

}
