package com.velrofen.heos.control.ui.settings.wizard.ble;

import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;

/**
 * The page of PowerOnView, the step that asks the user to power on the device: its two messages
 * and what Next and the action do come from the flow that shows it (as ErrorView's ErrorScreen);
 * cancel is the page's own.
 */
public abstract class PowerOnScreen extends SettingsPage {

    public int getLayoutId() {
        return R.layout.wizard_view_ble_power_on;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.add_device);
    }

    @Override
    public PowerOnView createView() {
        PowerOnView view = (PowerOnView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /** The message at the index (0 the main one, 1 the secondary); empty hides it. */
    public abstract String getMessage(int index);

    public abstract void next();

    public abstract void performAction();
}
