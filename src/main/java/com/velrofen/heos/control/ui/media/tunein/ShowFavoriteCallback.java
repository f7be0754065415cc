/*
 * Source for the schedule page. Range requests ask the TuneIn service for scheduled shows of the
 * action's type and id, returning the invalid-null-argument code with no service. Shows become
 * ShowRowPresenter rows instead of the ShowItem rows the base source builds.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Status;

import unnamed.BindableItem;
import unnamed.ServiceProvider2;
import unnamed.ShowRowPresenter;
import unnamed.TuneInService;

class ShowFavoriteCallback extends TuneInSource {
    final ShowFavoriteAction action;

    ShowFavoriteCallback(ShowFavoriteAction action) {
        this.action = action;
    }

    @Override
    protected int sendRequest(int start, int size) {
        TuneInService service = ServiceProvider2.getTuneIn();
        if (service != null) {
            return service.getScheduledShows(start, size, this, this.action.mediaType, this.action.id);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Override
    public BindableItem createShowItem(Show show) {
        return new ShowRowPresenter(show);
    }
}
