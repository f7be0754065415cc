package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs;

/**
 * Sign-out result for one removed device. A setter failure or a polling timeout offers a retry
 * through onDeviceRemoved, which restarts the tracker.
 */
class SingleSignOutCallback implements SignOutSetter.Callback {
    final DeviceListScreen screen;
    final int deviceId;
    
    SingleSignOutCallback(DeviceListScreen screen, int deviceId) {
        this.screen = screen;
          this.deviceId = deviceId;
        }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            AvsSetupWizard.showSignOutDialog(new RetrySignOutRunnable(this));

            return;
        }

        // The setter's success is confirmed only once the device reports SIGNED_OUT.
        SignInSetter.pollSignInStateUntil(deviceId, Avs.SignInState.SIGN_IN_SIGNED_OUT, new SignedOutRunnable(this), new SignOutFailureRunnable(this));
    }

}
