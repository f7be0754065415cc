/*
 * Source for the report page. Range requests ask the TuneIn service for report links of the
 * action's media type and id, or return the invalid-null-argument code when no service exists.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Status;

import unnamed.ServiceProvider2;
import unnamed.TuneInService;

class ReportCallback extends TuneInSource {
    final ReportAction action;

    ReportCallback(ReportAction action) {
        this.action = action;
    }

    @Override
    protected int sendRequest(int start, int size) {
        TuneInService service = ServiceProvider2.getTuneIn();
        if (service != null) {
            return service.getReportLinks(start, size, this, this.action.mediaType, this.action.id);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }
}
