package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * Retry action that repeats signOutDevice for the same device.
 */
class SignOutRetry
        implements Runnable {
    final SignOutCallback callback;

    SignOutRetry(SignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.wizard.signOutDevice(callback.deviceId);
    }
}
