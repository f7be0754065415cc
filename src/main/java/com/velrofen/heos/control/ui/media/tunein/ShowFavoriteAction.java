/*
 * Runnable behind the schedule row of the more-options view. When run, it creates a
 * scheduled-shows source and a schedule page for the stored type and id, passes the stored
 * position to getChild, starts the request and pushes the page onto the view stack.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BaseFragmentPage;

class ShowFavoriteAction implements Runnable {
    final String id;
    final Media media;
    final MediaType mediaType;
    final int position;
    final MoreView view;

    ShowFavoriteAction(MoreView view, MediaType mediaType, String id, Media media, int position) {
        this.view = view;
        this.mediaType = mediaType;
        this.id = id;
        this.media = media;
        this.position = position;
    }

    @Override
    public void run() {
        ShowFavoriteCallback showCallback = new ShowFavoriteCallback(this);
        // Not service-based, so items are not sorted on progress and container rows are built the
        // base way.
        BaseFragmentPage itemDetails = new ShowFavoriteItem(this, showCallback, false);
        itemDetails.getChild(this.position);
        showCallback.startRequest();
        ViewHandlerProvider.pushView(itemDetails);
    }
}
