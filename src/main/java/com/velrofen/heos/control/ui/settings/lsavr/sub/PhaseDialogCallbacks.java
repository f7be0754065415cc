/*
 * Adapts a setup page's SpeakerSet to the WirelessSubCallback that the low pass filter list
 * expects. Reads and writes go to the low pass filter of the speaker held by the opener's
 * presenter, the enabled flag comes from the opener, the optional item is labelled as the off
 * value, and results are ignored.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
import com.velrofen.heos.phone.AppResources;

import unnamed.SpeakerSet;
import unnamed.StringResources;

/**
 * Callbacks used by the low pass filter page
 */
class PhaseDialogCallbacks implements SubwooferWizard.WirelessSubCallback {
    
    //
    // Data members
    //

    final PhaseDialogOpener opener;
    final SpeakerSet speakerSet;
    final int index;
    
    //
    // Construction
    //

    PhaseDialogCallbacks(PhaseDialogOpener opener, SpeakerSet speakerSet, int index) {
        this.opener = opener;
        this.speakerSet = speakerSet;
        this.index = index;
    }

    //
    // WirelessSubCallback
    //
    
    @Override
    public int applyChannel(int address) {
        // Writes the raw list value, such as 80 or 255, and returns the device result code that
        // the list tests for success.
        return speakerSet.setLowPassFilter(opener.presenter.speaker, address);
    }

    @Override
    public int getSubwooferChannel() {
        return speakerSet.getLowPassFilter(opener.presenter.speaker);
    }

    @Override
    public void onResult(boolean cancelled) {}

    @Override
    public boolean isEnabled() {
        return opener.enabled;
    }
    
    @Override
    public String getDeviceName() {
        return StringResources.getString(AppResources.StringIds.lowPassOff);
    }
    
}
