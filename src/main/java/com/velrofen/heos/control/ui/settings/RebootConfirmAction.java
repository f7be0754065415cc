/*
 * Runs when the restart dialog is confirmed. It shows a restarting indicator, asks the device to
 * restart and dismisses the indicator a second later. With more than one known device it returns
 * to the navigation root on the Rooms tab. With one or none it calls StartupController.restart and
 * then turns device logging on in a later UI task.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.ActionButton;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.Navigation;
import unnamed.DeviceConfigProvider;

class RebootConfirmAction extends ActionButton.ButtonAction {
    private final PlayerView view;
    private final DeviceConfigWrapper device;

    RebootConfirmAction(PlayerView view, DeviceConfigWrapper dh) {
        super();
        this.view = view;
        device = dh;
    }

    /**
     * Issue reboot and exit to devices view
     */
    @Override
    public void onAction() {
        Tracker.show(new Tracker(16)
                .setMessage(view.getResources().getString(AppResources.StringIds.restarting)));
        device.restartDevice();
        UiThread.postDelayed(() -> Tracker.dismiss(16), 1000L);

        if (DeviceConfigProvider.getTotalCount() > 1) {
            Navigation.getInstance().popToRoot(Navigation.getCurrentScreen());
            com.velrofen.heos.control.ui.ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Rooms);
            return;
        }
        unnamed.StartupController.restart();
        UiThread.post(() -> DeviceControl.setLogging(true));
    }
}
