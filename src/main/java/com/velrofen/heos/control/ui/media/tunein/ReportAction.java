/*
 * Runnable behind the report row, which the more-options view adds only in edit mode. When run, it
 * builds a report-links source and page, hands the stored position to getChild, starts the request
 * and pushes the page.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BaseFragmentPage;

class ReportAction implements Runnable {
    final String id;
    final Media media;
    final MediaType mediaType;
    final int position;
    final MoreView view;

    ReportAction(MoreView view, MediaType mediaType, String id, Media media, int position) {
        this.view = view;
        this.mediaType = mediaType;
        this.id = id;
        this.media = media;
        this.position = position;
    }

    @Override
    public void run() {
        ReportCallback reportCallback = new ReportCallback(this);
        BaseFragmentPage itemDetails = new ReportItem(this, reportCallback);
        itemDetails.getChild(this.position);
        reportCallback.startRequest();
        ViewHandlerProvider.pushView(itemDetails);
    }
}
