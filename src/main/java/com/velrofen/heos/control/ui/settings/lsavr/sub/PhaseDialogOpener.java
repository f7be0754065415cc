/*
 * Runs when the setup page's low pass filter row is tapped and pushes a low pass filter list for
 * that subwoofer. It does nothing while that row is disabled. Otherwise it takes the SpeakerSet
 * and index as they are at tap time, wraps them in PhaseDialogCallbacks and opens a
 * PhaseDialogPresenter in the setup page's container.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;

import unnamed.SpeakerSet;

/**
 * Opens the low pass filter page of the subwoofer setup
 */
class PhaseDialogOpener implements Runnable {
    
    //
    // Data members
    //
    
    final SubwooferSetupPresenter presenter;
    /**
     * Passed on as the callback's isEnabled, so it decides whether the list offers its optional
     * item.
     */
    final boolean enabled;
    
    //
    // Construction
    //
    
    PhaseDialogOpener(SubwooferSetupPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    //
    // Runnable
    //

    @Override
    public void run() {
        if (presenter.getLevelItem().isEnabled()) 
        {
            final SpeakerSet set = presenter.deviceOf();
            final int index = presenter.getSubwooferIndex();
            
            SubwooferWizard.WirelessSubCallback callback = new PhaseDialogCallbacks(this, set, index);
            PhaseDialogPresenter page = new PhaseDialogPresenter(this, callback, index);
            page.setContainerId(presenter.getContainerId());
            
            ViewHandlerProvider.pushView(page);
        }
    }
    
}
