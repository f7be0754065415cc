/*
 * Runnable behind the similar-items row of the more-options view. When run, it creates a
 * similar-items source and a page titled for it, gives the stored position to the page's getChild,
 * starts the request and then pushes the page onto the view stack.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BaseFragmentPage;

class RemovePresetAction implements Runnable {
    final String id;
    final Media media;
    final MediaType mediaType;
    final int position;
    final MoreView view;

    RemovePresetAction(MoreView view, MediaType mediaType, String id, Media media, int position) {
        this.view = view;
        this.mediaType = mediaType;
        this.id = id;
        this.media = media;
        this.position = position;
    }

    @Override
    public void run() {
        RemovePresetCallback reportCallback = new RemovePresetCallback(this);
        // The page is not service-based, so TuneInPage skips sorting on progress and the source
        // builds container rows the base way.
        BaseFragmentPage itemDetails = new RemovePresetItem(this, reportCallback, false);
        itemDetails.getChild(this.position);
        reportCallback.startRequest();
        ViewHandlerProvider.pushView(itemDetails);
    }
}
