package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.FirmwareUpdateWrapper;
import unnamed.Logger4;

class DynamicPlayerListener extends DeviceDetector {
    final SystemUpdateController controller;
    final boolean initialMode;

    DynamicPlayerListener(SystemUpdateController controller, boolean initialMode) {
        this.controller = controller;
        this.initialMode = initialMode;
    }

    @Override
    public int getEventMask() {
        return ConfigEventType.CONFIG_IN.getValue();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Device id 0 sets up every known device; any other id sets up just that device.
     */
    @Override
    public void onDeviceEvent(int deviceId, ConfigEventType eventType) {
        if (deviceId != 0) {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
            setupPlayer(device);
            return;
        }
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper device2) {
                setupPlayer(device2);
            }
        });
    }

    @Override
    public String getName() {
        return "Update.dynamic";
    }

    // Only players matching the monitoring mode (non-extenders first, extenders afterwards) are watched
    private void setupPlayer(DeviceConfigWrapper device) {
        if (device != null) {
            boolean isExtender = device.isExtender();
            if ((!isExtender && this.initialMode) || (isExtender && !this.initialMode)) {
                Logger4.log("Update", String.format("dynamicPlayerHost:setupPlayer [%s]", device.getDeviceName()));
                // Devices already tracked are skipped so the watch is not added twice and the
                // update is not restarted.
                if (!this.controller.isPlayerInProgress(device.getDeviceId())) {
                    FirmwareUpdateWrapper config = device.getFirmwareUpdateConfig();
                    if (config != null) {
                        config.addListener(this.controller.playerWatch);
                        config.startUpdate();
                    }
                }
            }
        }
    }
}
