package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * The retry restarts from onDeviceRemoved, which begins a new tracker and a new setter.
 */
class RetrySignOutOnFailure
        implements Runnable {
    final SignOutFailureRunnable failure;

    RetrySignOutOnFailure(SignOutFailureRunnable failure) {
        this.failure = failure;
    }

    @Override
    public void run() {
        failure.callback.screen.onDeviceRemoved(failure.callback.deviceId);
    }

}
