/*
 * Forwards speaker updates to a PhaseDialogPresenter. It claims only keys equal to the dialog's
 * index, and it resyncs the list only when the update concerns the speaker of the setup page that
 * opened the dialog.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;

import unnamed.SpeakerSet;

/**
 * SpeakerSet listener
 */
class SpeakerListener implements SpeakerSet.Listener {
    
    //
    // Data members
    //

    final PhaseDialogPresenter dialog;
    
    //
    // Construction
    //
    
    SpeakerListener(PhaseDialogPresenter dialog) {
        this.dialog = dialog;
    }

    //
    // Listener
    //
    
    @Override
    public boolean isForDevice(int key) {
        return dialog.index == key;
    }

    @Override
    public void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speakerType) {
        if (dialog.opener.presenter.speaker == speakerType)
            dialog.syncFromDevice();
    }
    
}
