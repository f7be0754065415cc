package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Stream;

import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.ContentServiceWrapper;
import unnamed.MediaScreen;
import unnamed.ServiceProvider2;
import unnamed.ShowItem;
import unnamed.StreamItem;
import unnamed.TuneInService;

/**
 * Base TuneIn browse request. Cancellation goes to the TuneIn service, and items are built
 * according to the listener's service-based state.
 */
public abstract class TuneInSource extends BrowseRequest {

    public interface ServiceState extends BrowseRequest.BrowseListener {
        boolean isServiceBased();
    }

    @Override
    protected void cancelQuery(int tag) {
        ContentServiceWrapper service = ServiceProvider2.getTuneIn();
        // With no service there is nothing to cancel, so the call is skipped.
        if (service != null) {
            service.cancel(tag);
        }
    }

    @Override
    public int getDefaultFlags() {
        return -30000;
    }

    public ServiceState getServiceState() {
        // Assumes any listener is a ServiceState; any other listener type fails the cast.
        return (ServiceState) super.getListener();
    }

    @Override
    protected BindableItem createContainerItem(MediaContainer container) {
        ServiceState serviceState = getServiceState();
        // Without a listener, or when it is not service-based, the base container item is used.
        if (serviceState == null || !serviceState.isServiceBased()) {
            return super.createContainerItem(container);
        }
        BindableItem playItem = new MediaScreen(container);
        playItem.setEndIconVisible(true);
        TuneInService.configureBrowseItem(playItem);
        return playItem;
    }

    @Override
    public BindableItem createShowItem(Show show) {
        return new ShowItem(show);
    }

    @Override
    public BindableItem createStreamItem(Stream stream) {
        return new StreamItem(stream);
    }
}
