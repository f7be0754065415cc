/*
 * Requests a genre's albums in pages from the service using the launcher's filter and genre ID,
 * and returns INVALID_NULL_ARG when no service is available.
 */
package com.velrofen.heos.control.ui.media.juke;

import com.velrelor.aios.aci.Status;

import unnamed.BrowseMediaItemFactory;
import unnamed.JukeSource;
import unnamed.ServiceProvider2;

class ContentRequest extends BrowseMediaItemFactory {
	final ContentLauncher owner;

	ContentRequest(ContentLauncher tab) {
		this.owner = tab;
	}

	@Override
	protected int sendRequest(int index, int count) {
		JukeSource source = ServiceProvider2.getJuke();
		// The index and count come from the factory's paging, and the filter is null for the plain
		// albums tab.
		return source != null
			? source.getAlbumsByGenre(index, count, getNextRef(), this, owner.filter, owner.genreId)
			: Status.Result.INVALID_NULL_ARG.getCode();
	}
}
