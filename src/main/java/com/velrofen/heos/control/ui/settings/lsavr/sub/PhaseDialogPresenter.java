/*
 * A low pass filter list that rereads the device whenever its speaker changes while the page is
 * started. It subscribes its SpeakerListener in onStart and unsubscribes in onStop, so updates
 * that arrive while the page is stopped are not applied.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;

import unnamed.SpeakerSet;

/**
 * Low pass filter page that follows speaker updates
 */
class PhaseDialogPresenter extends LowPassFilterSettingsPresenter {
    
    //
    // Data members
    //

    final PhaseDialogOpener opener;
    final int index;
    /**
     * Created once with the page, so the same instance is both added and removed.
     */
    private SpeakerSet.Listener speakerListener = new SpeakerListener(this);
    
    //
    // Construction
    //

    PhaseDialogPresenter(PhaseDialogOpener opener, SubwooferWizard.WirelessSubCallback callback, int index) {
        super(callback);
        this.opener = opener;
        this.index = index;
    }
    
    //
    // LowPassFilterSettingsPresenter
    //
    
    @Override
    public void onStart() {
        super.onStart();
        SpeakerSet.addListener(speakerListener);
    }

    @Override
    public void onStop() {
        SpeakerSet.removeListener(speakerListener);
        super.onStop();
    }
    
}
