/*
 * Controls an external device by trigger: the trigger button asks for the control status, and only
 * on success registers a filter through ExternalDeviceControl. The power buttons request on or
 * off. The views are looked up and wired in initViews, and onCancel clears their listeners and
 * references.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ErrorController;
import unnamed.ExternalDeviceControl;

public class ExtDeviceTriggerView extends BaseDataView {
    private View triggerButton;
    private ImageView powerOnButton;
    private ImageView powerOffButton;

    public ExtDeviceTriggerView(final Context context) {
        super(context);
    }

    public ExtDeviceTriggerView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onCancel() {
        this.triggerButton.setOnClickListener(null);
        this.triggerButton = null;

        this.powerOnButton.setOnClickListener(null);
        this.powerOnButton = null;

        this.powerOffButton.setOnClickListener(null);
        this.powerOffButton = null;

        super.onCancel();
    }

    @Override
    public void initViews(final int listId) {
        super.initViews(listId);
        this.addMenuButton();
        this.triggerButton = this.findViewById(AppResources.ViewIds.trigger_button);
        // The trigger button may be absent from the layout, so it is wired only when found.
        if (this.triggerButton != null) {
            this.triggerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final int result = ExternalDeviceControl.queryControlStatus();
                    // A failed status query shows an error built from its code and returns early,
                    // so registerFilter runs only after a successful query.
                    if (!ErrorController.isSuccess(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                        return;
                    }
                    ExternalDeviceControl.registerFilter();
                }
            });
        }
        // The power buttons send their state without checking the result, so a failure shows no
        // error here.
        this.powerOnButton = this.findViewById(AppResources.ViewIds.power_on_button);
        this.powerOnButton.setImageResource(AppResources.ColorIds2.power_on_icon);
        this.powerOnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_ON);
            }
        });
        this.powerOffButton = this.findViewById(AppResources.ViewIds.power_off_button);
        this.powerOffButton.setImageResource(AppResources.ColorIds2.power_off_icon);
        this.powerOffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_OFF);
            }
        });
    }
}
