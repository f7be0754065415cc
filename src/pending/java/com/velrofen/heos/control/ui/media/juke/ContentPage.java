package com.velrofen.heos.control.ui.media.juke;

import unnamed.BrowseMediaItemFactory;
import unnamed.ItemListScreen;
import unnamed.StringResources;

/**
 * Album list titled from the launcher's title resource.
 */
class ContentPage extends ItemListScreen {
	final ContentLauncher owner;

	ContentPage(ContentLauncher tab, BrowseMediaItemFactory factory) {
		super(factory);
		this.owner = tab;
	}

	@Override
	public String getTitle() {
		return StringResources.getString(owner.titleRes);
	}
}
