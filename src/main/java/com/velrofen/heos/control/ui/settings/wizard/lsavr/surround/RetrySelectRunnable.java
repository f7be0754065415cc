/*
 * Callback passed to the sign-out call that repeats SelectDeviceView's device selection with the
 * view, device id and target id held by a SignInConfirm.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

class RetrySelectRunnable implements Runnable {
    final SignInConfirm signIn;

    RetrySelectRunnable( SignInConfirm signInConfirm) {
        this.signIn = signInConfirm;
    }

    @Override
    public void run() {
        SignInConfirm signInConfirm = this.signIn;
        SelectDeviceView.selectDeviceFor(signInConfirm.selectView, signInConfirm.deviceId, signInConfirm.targetId);
    }
}
