package com.velrofen.heos.control.ui.settings.wizard.avs;

import java.util.List;
import java.util.Locale;

import Aios.Avs.Proto.Avs;

import unnamed.Logger4;

/**
 * Handles the sign-out result for one device in a batch. The shared list is emptied as each device
 * finishes, whether it succeeds, fails or times out.
 */
class SignOutListener implements SignOutSetter.Callback {
    final DeviceListScreen screen;
    final Integer deviceId;
    final List deviceIds;

    SignOutListener(DeviceListScreen screen, Integer deviceId, List deviceIds) {
        this.screen = screen;
        this.deviceId = deviceId;
        this.deviceIds = deviceIds;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            Logger4.info("AVS", String.format(Locale.US, "Error Signing Out deviceId: %d", new Object[]{deviceId}));
            // remove(Object) is chosen because deviceId is an Integer, so this drops the element
            // rather than an index.
            deviceIds.remove(deviceId);

            if (deviceIds.isEmpty()) {
                // No retry here. The dialog appears only once every device has finished.
                AvsSetupWizard.showSignOutDialog(null);
            }

            return;
        }

        SignInSetter.pollSignInStateUntil(deviceId, Avs.SignInState.SIGN_IN_SIGNED_OUT, new RemoveDeviceOnSignOut(this), new SignOutTimeoutRunnable(this));
    }
}
