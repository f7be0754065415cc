/*
 * Lists the content opened from a genre menu row, titled by the string for the action's titleId.
 */
package com.velrofen.heos.control.ui.media.tidal;

import com.velrelor.aios.aci.Media;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import unnamed.ContentDataSource;
import unnamed.BindableItem;
import unnamed.StringResources;

class GenreListPage extends MediaListPresenter {
    final GenreSectionAction action;

    GenreListPage(GenreSectionAction action, ContentDataSource dataSource) {
        super(dataSource);
        this.action = action;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(action.titleId);
    }

    @Override
    public void onItemStyled (BindableItem node) {
        // Rows drill down for every media type except tracks, so albums and playlists open further
        // screens while tracks do not.
        node.setDrillDown(action.mediaType != Media.MediaType.MEDIA_TRACK);
        super.onItemStyled(node);
    }
}
