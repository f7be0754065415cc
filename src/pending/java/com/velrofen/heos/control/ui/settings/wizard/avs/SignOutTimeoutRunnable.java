package com.velrofen.heos.control.ui.settings.wizard.avs;

import java.util.Locale;

import unnamed.Logger4;

/**
 * Polling gave up before SIGNED_OUT. The device counts as finished, and the error dialog waits
 * until the whole batch is done.
 */
class SignOutTimeoutRunnable
        implements Runnable {
    final SignOutListener listener;

    SignOutTimeoutRunnable(SignOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger4.info("AVS", String.format(Locale.US, "Timeout Signing Out deviceId: %d", new Object[]{listener.deviceId}));

        listener.screen.notifyFinished();
        listener.deviceIds.remove(listener.deviceId);
        if (listener.deviceIds.isEmpty()) {
            AvsSetupWizard.showSignOutDialog(null);
        }
    }
}
