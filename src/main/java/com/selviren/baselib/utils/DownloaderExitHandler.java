package com.selviren.baselib.utils;

import event.EventBus;
import event.ServerEventListenerBase;

class DownloaderExitHandler extends ServerEventListenerBase
{
	final FlashDownloader outer;

	DownloaderExitHandler(final FlashDownloader flashDownloader)
	{
		this.outer = flashDownloader;
	}

	/**
	 * Unregisters this handler, which is the owner passed with every listener in
	 * FlashDownloader.download.
	 */
	@Override protected void onExit()
	{
		EventBus.getInstance().unregister(this);
	}

}
