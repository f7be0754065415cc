package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs;

import unnamed.Tracker;

/**
 * Called once the metadata fetch started by signOutDevice returns. Null metadata offers a retry
 * that repeats the whole sign-out and fetch.
 */
class SignOutCallback
        implements ProductMetadataGetter.ProductMetadataCallback {
    final int deviceId;
    final AvsSetupWizard wizard;

    SignOutCallback(AvsSetupWizard wizard, int deviceId) {
        this.wizard = wizard;
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(Avs.ProductMetadata productMetadata) {
        Tracker.stop(16);

        if (productMetadata != null) {
            wizard.pushStep(wizard.new LwaStartStep(deviceId, productMetadata));
        } else {
            // A null onCancel means dismissing the dialog does nothing more.
            AvsSetupWizard.buildAuthDialog(wizard, true, new SignOutRetry(this), null);
        }
    }
}
