/*
 * Lists surround speakers for music playback, with an LsSurroundController as the list's data set.
 * Attaching registers this view as the controller's listener, refreshes the controller and
 * registers with SpeakerSet; detaching undoes both registrations in reverse order.
 */
package com.velrofen.heos.control.ui.settings.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SpeakerSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import unnamed.Page;

public class LS_SurroundSpeakersMusicPlaybackView extends BaseDataListView implements
        LsSurroundController.LsSurroundListener,
        SpeakerSet.Listener {

    public LS_SurroundSpeakersMusicPlaybackView(Context context) {
        super(context);
    }

    public LsSurroundController getController() {
        return (LsSurroundController) super.getDataSet();
    }

    @Override
    public void onDetach() {
        SpeakerSet.unregisterListener(this);
        getController().setListener(null);
        super.onDetach();
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);
        getController().setListener(this);
        getController().refresh();
        SpeakerSet.registerListener(this);
    }

    @Override
    public boolean isSelectedSpeaker(int position) {
        return isAttached() && getController().getSelectedSpeakerIndex() == position;
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        addSettingsButton();
    }

    public LS_SurroundSpeakersMusicPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speaker) {
        if (speaker == getController().selectedSpeaker) {
            getController().refresh();
        }
    }

}
