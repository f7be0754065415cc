/*
 * A Runnable attached to a genre menu row that carries the row's media type, genre id and title
 * string id.
 */
package com.velrofen.heos.control.ui.media.tidal;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import unnamed.ContentDataSource;

class GenreSectionAction implements Runnable {
    final BrowseTidalView parent;
    final Media.MediaType mediaType;
    final String genreId;
    final int titleId;

    GenreSectionAction(BrowseTidalView parent, Media.MediaType mediaType, String genreId, int titleId) {
        this.parent = parent;
        this.mediaType = mediaType;
        this.genreId = genreId;
        this.titleId = titleId;
    }

    @Override
    public void run() {
        // Builds a GenreContentSource and a GenreListPage from this same action, so both share its
        // type, genre and title. The source is started and then the page is pushed.
        ContentDataSource cds = new GenreContentSource(this);
        MediaListPresenter ds = new GenreListPage(this, cds);

        cds.start();

        ViewHandlerProvider.pushView(ds);
    }
}
