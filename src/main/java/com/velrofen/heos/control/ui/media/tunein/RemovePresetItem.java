/*
 * Page for the similar-items results. It shows the action's media under the fixed similar-items
 * title, and whether it is service-based comes from the caller.
 */
package com.velrofen.heos.control.ui.media.tunein;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;

class RemovePresetItem extends TuneInPage {
    final RemovePresetAction action;

    RemovePresetItem(RemovePresetAction action, TuneInSource source, boolean serviceBased) {
        super(source, serviceBased);
        this.action = action;
    }

    @Override
    public Media getMedia() {
        return this.action.media;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.remove_similar_items);
    }
}
