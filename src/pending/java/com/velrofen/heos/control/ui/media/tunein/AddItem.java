package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;

import unnamed.DetailsPage;

/**
 * Detail page showing the add results for the media of the originating action.
 */
class AddItem extends DetailsPage {
    final AddAction action;

    AddItem(AddAction action, TuneInSource source, int pageSize) {
        super(source, pageSize);
        this.action = action;
    }

    @Override
    public Media getMedia() {
        return this.action.media;
    }

    @Override
    public boolean isDetailPage() {
        return true;
    }
}
