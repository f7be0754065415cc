package com.velrofen.heos.control.ui.settings.lsavr.surround;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;

import unnamed.BasePage2;

/**
 * The page of the AV receiver's surround speakers list during music playback
 * (LS_SurroundSpeakersMusicPlaybackView): it rebuilds its rows on refresh, keeps the selected
 * speaker, and asks its listener which row shows as selected.
 */
public abstract class LsSurroundController extends BasePage2 {

    public interface LsSurroundListener {
        boolean isSelectedSpeaker(int position);
    }

    public SurroundSpeakerConfigCapability.Speaker selectedSpeaker;

    private LsSurroundListener listener;

    public void setListener(LsSurroundListener listener) {
        this.listener = listener;
    }

    public abstract void refresh();

    public abstract int getSelectedSpeakerIndex();
}
