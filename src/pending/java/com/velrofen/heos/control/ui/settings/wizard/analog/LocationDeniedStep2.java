package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupStatus;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

/**
 * Location services still off. Both cancel and skip report LOCATION_OFF. Skip moves to the next
 * method instead of ending the flow.
 */
class LocationDeniedStep2 extends AnalogWizard.LocationDeniedBaseStep {
    @Override
    public String getMessage() {
        return StringResources.getString(AppResources.StringIds.Cz);
    }

    @Override
    public String getSettingsLabel() {
        return StringResources.getString(AppResources.StringIds.KK);
    }

    @Override
    public void onCancel() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_OFF);
        wizard.onFlowFinished(false);
    }

    @Override
    public String getName() {
        return "Analog.stepLocationDenied2";
    }

    @Override
    public void onSkip() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_OFF);
        wizard.onNextStep();
    }

    final AnalogWizard wizard;

    LocationDeniedStep2(AnalogWizard analogWizard) {
        analogWizard.super();
        wizard = analogWizard;
    }
}
