package com.velrofen.heos.control.ui.media.tidal;

import com.velrelor.aios.aci.Media;

import unnamed.BrowsePage;
import unnamed.ContentDataSource;
import unnamed.ItemNode;
import unnamed.StringResources;

class BrowseTidalView$a$b extends BrowsePage {
    final BrowseTidalView$a action;

    BrowseTidalView$a$b(BrowseTidalView$a action, ContentDataSource dataSource) {
        super(dataSource);
        this.action = action;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(action.titleId);
    }

    @Override
    public void configureItem (ItemNode node) {
        // Track sections are leaf lists. Every other type drills down further.
        node.setDrillDown(action.mediaType != Media.MediaType.MEDIA_TRACK);
        super.configureItem(node);
    }
}
