package com.velrofen.heos.control.ui.settings.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;

import shared.app.common.util.speaker.SpeakerEvents;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.DataItem;

/**
 * Surround speaker list screen; it refreshes when the controller or a speaker event reports a
 * change.
 */
public class LS_SurroundSpeakersMusicPlaybackView extends BaseDataListView implements
        LsSurroundController.LsSurroundListener,
        SpeakerEvents.ListSelectionListener {

    public LS_SurroundSpeakersMusicPlaybackView(Context context) {
        super(context);
    }

    @Override
    public LsSurroundController getController() {
        return (LsSurroundController) super.getController();
    }

    @Override
    public void onDetach() {
        // The listener registration here and the event registration in onBind are undone on
        // detach, before the base class detaches.
        SpeakerEvents.unregister(this);
        getController().setListener(null);
        super.onDetach();
    }

    @Override
    public void onBind(DataItem data) {
        super.onBind(data);
        getController().setListener(this);
        getController().refresh();
        SpeakerEvents.register(this);
    }

    @Override
    public boolean isSelectedSpeaker(int position) {
        // A row counts as selected only while this screen is the current item, so a screen in the
        // background shows no selection.
        return isCurrentItem() && getController().getSelectedSpeakerIndex() == position;
    }

    @Override
    public void onViewCreated(int layoutId) {
        super.onViewCreated(layoutId);
        initViews();
        finishInit();
    }

    public LS_SurroundSpeakersMusicPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSpeakerChanged(SurroundSpeakerConfigCapability.Speaker speaker) {
        // The speaker is compared by reference; only a change to the currently selected speaker
        // triggers a refresh.
        if (speaker == getController().selectedSpeaker) {
            getController().refresh();
        }
    }

}
