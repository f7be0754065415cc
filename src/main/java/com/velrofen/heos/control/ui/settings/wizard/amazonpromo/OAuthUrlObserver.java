/*
 * Receives the result of the authorization-URL request started by AmazonPromotionView and keeps
 * the metadata passed to it. When the request completes it dismisses tracker 16 and, if any
 * metadata arrived, posts OpenAuthUrlRunnable to the UI thread. An error shows a message built
 * with the service id.
 */
package com.velrofen.heos.control.ui.settings.wizard.amazonpromo;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.MetadataObserver;

import java.util.Locale;

import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.Tracker;
import unnamed.UiThread;

class OAuthUrlObserver implements MetadataObserver {
    final AmazonPromotionView view;
    final ContentServiceWrapper service;
    private Metadata metadata;

    OAuthUrlObserver(AmazonPromotionView view, ContentServiceWrapper service) {
        this.view = view;
        this.service = service;
    }

    Metadata getMetadata() {
        return metadata;
    }

    @Override
    public void addMetadata(Metadata metadata) {
        // Each call replaces the stored value, so only the last metadata delivered is opened.
        this.metadata = metadata;
    }

    @Override
    public void complete() {
        Logger4.log("AmazonPromo", "retrieveOAuthUrl.complete()");
        Tracker.dismiss(16);
        // With no metadata the request ends silently once the tracker is dismissed.
        if (metadata != null) {
            UiThread.post(new OpenAuthUrlRunnable(this));
        }
    }

    @Override
    public void error(int errorCode) {
        Logger4.log("AmazonPromo", String.format(Locale.US, "retrieveOAuthUrl.error(%d)", errorCode));
        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, service.getId()));
    }

    @Override
    public void numResults(int totalResults, int totalReturnable) {
        // The counts are only logged.
        Logger4.log("AmazonPromo", String.format(Locale.US, "retrieveOAuthUrl.numResults(%d, %d)", totalResults, totalReturnable));
    }
}
