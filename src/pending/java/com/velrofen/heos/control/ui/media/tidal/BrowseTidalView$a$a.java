package com.velrofen.heos.control.ui.media.tidal;

import unnamed.ContentDataSource;
import unnamed.MediaRequests;

class BrowseTidalView$a$a extends ContentDataSource {
    final BrowseTidalView$a action;

    BrowseTidalView$a$a(BrowseTidalView$a action) {
        this.action = action;
    }

    @Override
    protected int loadItems(int startingIndex, int numItems) {
        // Loads one page of the genre for the section's media type.
        return MediaRequests.getGenreContents(startingIndex, numItems, this, action.mediaType, action.genreId);
    }
}
