package com.velrofen.heos.control.ui.settings.wizard.ts;

import com.velrelor.aios.aci.MultiIntResult;

import unnamed.ActionButton;
import unnamed.AppPreferences;
import unnamed.DeviceIdentity;
import unnamed.ServiceLocator;

/**
 * Starts the troubleshooting flow from the dialog with the failed-device data captured when the
 * dialog was built.
 */
class DeviceSelectAction extends ActionButton.ButtonAction {
    final MultiIntResult result;
    final int deviceCount;
    final boolean falsePositive;
    final DeviceIdentity deviceIdentity;
    final TsDialogBuilder builder;

    DeviceSelectAction(TsDialogBuilder builder, int deviceCount, MultiIntResult result,
            boolean falsePositive, DeviceIdentity deviceIdentity) {
        this.builder = builder;
        this.deviceCount = deviceCount;
        this.result = result;
        this.falsePositive = falsePositive;
        this.deviceIdentity = deviceIdentity;
    }

    @Override
    public void onAction() {
        AppPreferences.setTroubleshootingNumber(deviceCount);
        DiscoveryTroubleshooter controller = (DiscoveryTroubleshooter)ServiceLocator.get(DiscoveryTroubleshooter.class);
        // Always sets the controller's false-positive flag to true; the passed falsePositive
        // argument is what varies.
        controller.setFalsePositive(true);
        controller.startWith(new DiscoveryCallback(this), falsePositive);
    }
}
