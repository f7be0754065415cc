/*
 * Confirm action of the sign-out dialog in SelectDeviceView. It signs the device out and passes a
 * RetrySelectRunnable, which repeats the selection with the same device and target ids.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrofen.heos.control.ui.settings.wizard.avs.SignOutSetter;

import unnamed.ActionButton;

class SignInConfirm extends ActionButton.ButtonAction {
    final SelectDeviceView selectView;

    final int deviceId;

    final int targetId;

    SignInConfirm( SelectDeviceView selectDeviceView, int deviceId, int targetId){
        this.selectView = selectDeviceView;
        this.deviceId = deviceId;
        this.targetId = targetId;
    }

    @Override
    public void onClick() {
        super.onClick();
        SignOutSetter.signOut(this.deviceId, new RetrySelectRunnable(this));
    }
}
