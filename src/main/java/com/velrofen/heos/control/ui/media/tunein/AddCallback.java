/*
 * Data source for the detailed-streams page. Each range request asks the TuneIn service for
 * detailed streams of the action's media type and id; with no service it returns the
 * invalid-null-argument code without calling anything.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Status;

import unnamed.ServiceProvider2;
import unnamed.TuneInService;

class AddCallback extends TuneInSource {
    final AddAction action;

    AddCallback(AddAction action) {
        this.action = action;
    }

    @Override
    protected int sendRequest(int start, int size) {
        TuneInService service = ServiceProvider2.getTuneIn();
        if (service != null) {
            return service.getDetailedStreams(start, size, this, this.action.mediaType, this.action.id);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }
}
