package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupStatus;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

/**
 * Denied-permission prompt. Both cancel and skip report a permission failure. Skip moves to the
 * next method, while cancel ends the flow.
 */
class LocationDeniedStep extends AnalogWizard.LocationDeniedBaseStep {
    @Override
    public String getMessage() {
        return StringResources.getString(AppResources.StringIds.yz);
    }

    @Override
    public String getSettingsLabel() {
        return StringResources.getString(AppResources.StringIds.KK);
    }

    @Override
    public void onCancel() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_PERMISSION);
        wizard.onFlowFinished(false);
    }

    @Override
    public void onSkip() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_PERMISSION);
        wizard.onNextStep();
    }

    final AnalogWizard wizard;

    LocationDeniedStep(AnalogWizard analogWizard) {
        analogWizard.super();
        wizard = analogWizard;
    }
}
