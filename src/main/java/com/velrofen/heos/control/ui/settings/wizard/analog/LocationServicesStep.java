/*
 * Asks the user to turn location services on; reached from checkConditions. proceed pops this step
 * and re-runs checkConditions, which goes on to the cable step or comes back here. Cancel logs
 * LOCATION_OFF and ends the flow, and the secondary button opens the second denied screen.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;
import unnamed.SetupStatus;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

class LocationServicesStep extends SetupPart.LocationServicePrompt {
    @Override
    public String getName() {
        return "ble.stepLocationServices";
    }

    @Override
    public String getProductName() {
        return StringResources.getString(AppResources.StringIds.KK);
    }

    @Override
    public void onCancel() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_OFF);
        wizard.onFlowFinished(false);
    }

    @Override
    public void proceed() {
        wizard.popStep();
        wizard.checkConditions();
    }

    @Override
    public void onSecondary() {
        AnalogWizard.startLocationDeniedStep2(wizard);
    }

    final AnalogWizard wizard;

    LocationServicesStep(AnalogWizard analogWizard) {
        analogWizard.super();
        wizard = analogWizard;
    }
}
