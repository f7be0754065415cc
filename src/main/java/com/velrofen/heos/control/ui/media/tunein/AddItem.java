/*
 * Detail page for the add action's results: it shows the media captured by the action and always
 * reports itself as a detail view.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;


class AddItem extends TuneInPage {
    final AddAction action;

    AddItem(AddAction action, TuneInSource source, int pageSize) {
        super(source, false);
        this.action = action;
    }

    @Override
    public Media getMedia() {
        return this.action.media;
    }

    @Override
    public boolean isDetailView() {
        return true;
    }
}
