package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.MetadataObserver;

import java.util.Locale;

import unnamed.Logger4;
import unnamed.Tracker;
import unnamed.UiThread;

class MetadataLinkObserver implements MetadataObserver {
    final SystemUpdateController.LinkCallback callback;
    Metadata metadata;

    MetadataLinkObserver(SystemUpdateController.LinkCallback callback) {
        this.callback = callback;
        this.metadata = null;
    }

    @Override
    public void addMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Also called from error, so the callback always gets a result, with null metadata when none
     * arrived. It is delivered on the UI thread.
     */
    @Override
    public void complete() {
        Tracker.track(8);
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (MetadataLinkObserver.this.callback != null) {
                    MetadataLinkObserver.this.callback.onMetadataFound(MetadataLinkObserver.this.metadata);
                }
            }
        });
    }

    @Override
    public void error(int errorCode) {
        Logger4.log("Update", String.format(Locale.US, "ControllerUpdate: Error getting link: %d", Integer.valueOf(errorCode)));
        complete();
    }

    @Override
    public void numResults(int numResults, int pageSize) {
    }
}
