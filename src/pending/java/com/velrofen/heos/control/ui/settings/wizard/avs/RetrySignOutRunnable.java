package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * Retries by running the whole single-device removal again.
 */
class RetrySignOutRunnable
        implements Runnable {
    final SingleSignOutCallback callback;

    RetrySignOutRunnable(SingleSignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.onDeviceRemoved(callback.deviceId);
    }
}
