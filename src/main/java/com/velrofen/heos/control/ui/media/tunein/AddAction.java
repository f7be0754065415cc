/*
 * Runnable used as the add-to-folder row action in the more-options view. When run, it builds a
 * detailed-streams source and page for the stored media type and id, starts the request and pushes
 * the page onto the view stack.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BaseFragmentPage;

class AddAction implements Runnable {
    final String id;
    final Media media;
    final MediaType mediaType;
    final int position;
    final MoreView view;

    AddAction(MoreView view, MediaType mediaType, String id, Media media, int position) {
        this.view = view;
        this.mediaType = mediaType;
        this.id = id;
        this.media = media;
        this.position = position;
    }

    @Override
    public void run() {
        AddCallback addCallback = new AddCallback(this);
        BaseFragmentPage itemDetails = new AddItem(this, addCallback, 2);
        // The page's getChild receives the stored position before the request starts and before
        // the page is pushed, the same order every row action here uses.
        itemDetails.getChild(this.position);
        addCallback.startRequest();
        ViewHandlerProvider.pushView(itemDetails);
    }
}
