package com.velrofen.heos.control.ui.settings.wizard.avs;

/**
 * Polling timed out. The screen is released first, then a retry is offered.
 */
class SignOutFailureRunnable
        implements Runnable {
    final SingleSignOutCallback callback;

    SignOutFailureRunnable(SingleSignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.notifyFinished();

        AvsSetupWizard.showSignOutDialog(new RetrySignOutOnFailure(this));
    }

}
