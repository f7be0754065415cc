/*
 * Album list page for a genre filter tab. Its title comes from the string resource held by the
 * launcher that created it.
 */
package com.velrofen.heos.control.ui.media.juke;

import com.velrofen.heos.control.ui.media.MediaListPresenter;

import unnamed.BrowseMediaItemFactory;
import unnamed.StringResources;

class ContentPage extends MediaListPresenter {
	final ContentLauncher owner;

	ContentPage(ContentLauncher tab, BrowseMediaItemFactory factory) {
		super(factory);
		this.owner = tab;
	}

	@Override
	public String getTitle() {
		// The title is looked up each time it is asked for, from the launcher's resource id.
		return StringResources.getString(owner.titleRes);
	}
}
