/*
 * Runnable behind a genre filter tab. When run, it builds a ContentRequest and a ContentPage that
 * both read this launcher's filter, genre ID and title resource, starts the request and pushes the
 * page.
 */
package com.velrofen.heos.control.ui.media.juke;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

class ContentLauncher implements Runnable {
	final String genreId;
	final ContentRequestParams.Filter filter;
	final int titleRes;

	/**
	 * The BrowseJukeView argument is accepted but not stored, so only the filter, genre ID and
	 * title are kept.
	 */
	ContentLauncher(BrowseJukeView browseJukeView, ContentRequestParams.Filter filter, String genreId, int titleRes) {
		this.filter = filter;
		this.genreId = genreId;
		this.titleRes = titleRes;
	}

	@Override
	public void run() {
		ContentRequest factory = new ContentRequest(this);
		ContentPage page = new ContentPage(this, factory);
		factory.startRequest();
		ViewHandlerProvider.pushView(page);
	}
}
