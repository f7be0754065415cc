package com.velrofen.heos.control.ui.settings.wizard.avs;

import java.util.List;

import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.DetectorRegistry;
import unnamed.StringResources;
import unnamed.Tracker;

/**
 * Bridges list-page events to the wizard. The detector from the step is registered while the list
 * refreshes and unregistered when it is shown.
 */
class DeviceListScreen extends DeviceListPage {
    final AvsSetupWizard wizard;
    final AvsSetupWizard.DeviceListStep step;

    DeviceListScreen(AvsSetupWizard wizard, AvsSetupWizard.DeviceListStep step) {
        this.wizard = wizard;
        this.step = step;
    }

    @Override
    public void refreshDevices() {
        super.refreshDevices();
        DetectorRegistry.register(step.getScreen());
    }

    @Override
    public void onStart() {
        wizard.cancel();
    }

    @Override
    public void onShow() {
        DetectorRegistry.unregister(step.getScreen());
        super.onShow();
    }

    @Override
    public void onStop() {
        AvsSetupWizard.openAlexaAppPage(wizard, StringResources.get(StringIds.alexaAppUri));
    }

    @Override
    public void onDevicesAdded(List<Integer> deviceIds) {
        // The list passed in becomes the wizard's mutable queue and is changed in place later.
        AvsSetupWizard.setDeviceIds(wizard, deviceIds);
        AvsSetupWizard.trySignOutNextDevice(wizard);
    }

    @Override
    public void onDeviceRemoved(int deviceId) {
        Tracker.start(new Tracker(16));

        new SignOutSetter(deviceId, new SingleSignOutCallback(this, deviceId));
    }

    @Override
    public void onDevicesRemoved(List<Integer> deviceIds) {
        Tracker.start(new Tracker(16));

        // All devices share one deviceIds list and one tracker. Each listener removes its own id,
        // and whichever finishes last ends the tracker or shows the dialog.
        for (Integer deviceId : deviceIds) {
            SignOutListener singleDeviceListener = new SignOutListener(this, deviceId, deviceIds);

            new SignOutSetter(deviceId, singleDeviceListener);
        }
    }
}
