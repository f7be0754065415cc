package com.velrofen.heos.control.ui.settings.wizard.ts;

import unnamed.StringUtils;

/**
 * Supplies the dialog's device and failed-device data to the troubleshooter when the flow starts
 * from the dialog.
 */
class DiscoveryCallback extends DiscoveryTroubleshooter.EmptyDiscoveryInfo {
    final DeviceSelectAction selectAction;

    DiscoveryCallback(DeviceSelectAction action) {
        selectAction = action;
    }

    @Override
    public String getAddress() {
        return selectAction.deviceIdentity.getAddress();
    }

    @Override
    public String getInvoked() {
        return TsDialogBuilder.invokedEventName;
    }

    @Override
    public String getFailureReason() {
        // The reason string follows the falsePositive flag given to the action, not the builder's
        // local variable.
        return selectAction.falsePositive ? "device_not_found" : "discovery_upnp";
    }

    @Override
    public String getDeviceName() {
        // Prefers the name found in the failed-device list and falls back to the identity's name
        // when it is empty.
        return StringUtils.isEmpty(TsDialogBuilder.getResolvedName(selectAction.builder)) ?
                selectAction.deviceIdentity.getName() :
                TsDialogBuilder.getResolvedName(selectAction.builder);
    }

    @Override
    public int getNumber() {
        // Value 1 is the failed-device count and value 0 the token, the same layout the builder
        // reads.
        return selectAction.result.getValue(1);
    }

    @Override
    public int getToken() {
        return selectAction.result.getValue(0);
    }
}
