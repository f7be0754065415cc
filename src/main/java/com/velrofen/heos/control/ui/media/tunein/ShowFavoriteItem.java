/*
 * Schedule page for a station or show. It shows the action's media under the recording-schedule
 * title, reports itself as a detail view and disallows removal, unlike TuneInPage's default.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;

class ShowFavoriteItem extends TuneInPage {
    final ShowFavoriteAction action;

    ShowFavoriteItem(ShowFavoriteAction action, TuneInSource source, boolean serviceBased) {
        super(source, serviceBased);
        this.action = action;
    }

    @Override
    protected boolean allowsRemove() {
        return false;
    }

    @Override
    public Media getMedia() {
        return this.action.media;
    }

    @Override
    public boolean isDetailView() {
        return true;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.RECORDING_SCHEDULE);
    }
}
