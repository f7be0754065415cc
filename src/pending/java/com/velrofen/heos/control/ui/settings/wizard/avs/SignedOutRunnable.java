package com.velrofen.heos.control.ui.settings.wizard.avs;

import unnamed.Tracker;

/**
 * Sign-out confirmed for one device, so the tracker started in onDeviceRemoved is stopped.
 */
class SignedOutRunnable
        implements Runnable {
    final SingleSignOutCallback callback;

    SignedOutRunnable(SingleSignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.notifyFinished();
        Tracker.stop(16);
    }
}
