/*
 * Asks for location permission when checkConditions found it missing. proceed pops this step and
 * re-runs checkConditions; the secondary button logs LOCATION_PERMISSION and ends the flow, and
 * the action opens the first location-denied screen.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;
import unnamed.SetupStatus;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

class PermissionRequiredStep extends SetupPart.LocationPermission {
    @Override
    public String getProductName() {
        return StringResources.getString(AppResources.StringIds.KK);
    }

    @Override
    public String getName() {
        return "Analog.stepPermissionRequired";
    }

    @Override
    public void proceed() {
        wizard.popStep();
        wizard.checkConditions();
    }

    @Override
    public void onSecondary() {
        wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.LOCATION_PERMISSION);
        wizard.onFlowFinished(false);
    }

    @Override
    public void onAction() {
        AnalogWizard.startLocationDeniedStep(wizard);
    }

    final AnalogWizard wizard;

    PermissionRequiredStep(AnalogWizard analogWizard) {
        analogWizard.super();
        wizard = analogWizard;
    }
}
