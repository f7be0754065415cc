/*
 * Source for the similar-items page. Each range request asks the TuneIn service for items similar
 * to the action's media type and id; with no service it returns the invalid-null-argument code
 * instead of calling it.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Status;

import unnamed.ServiceProvider2;
import unnamed.TuneInService;

class RemovePresetCallback extends TuneInSource {
    final RemovePresetAction action;

    RemovePresetCallback(RemovePresetAction action) {
        this.action = action;
    }

    @Override
    protected int sendRequest(int start, int size) {
        TuneInService service = ServiceProvider2.getTuneIn();
        if (service != null) {
            return service.getSimilarItems(start, size, this, this.action.mediaType, this.action.id);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }
}
