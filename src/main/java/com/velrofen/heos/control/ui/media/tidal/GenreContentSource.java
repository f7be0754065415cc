/*
 * Loads a genre's items in pages, passing the start index, the page size, this source, and the
 * media type and genre id of the GenreSectionAction it was built with.
 */
package com.velrofen.heos.control.ui.media.tidal;

import unnamed.ContentDataSource;
import unnamed.MediaRequests;

class GenreContentSource extends ContentDataSource {
    final GenreSectionAction action;

    GenreContentSource(GenreSectionAction action) {
        this.action = action;
    }

    @Override
    protected int loadItems(int startingIndex, int numItems) {
        return MediaRequests.getGenreContents(startingIndex, numItems, this, action.mediaType, action.genreId);
    }
}
