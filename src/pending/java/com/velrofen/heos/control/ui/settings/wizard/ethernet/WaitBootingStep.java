package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import unnamed.SetupPart;
import unnamed.SetupStatus;

/**
 * Boot wait. A timeout reports FAIL with LED_BOOT and ends the step.
 */
class WaitBootingStep extends SetupPart.ConfirmPrompt {
    final EthernetWizard wizard;

    WaitBootingStep(EthernetWizard wizard) {
        wizard.super();
        this.wizard = wizard;
    }

    @Override
    public void onTimeout() {
        wizard.reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_BOOT);
        wizard.finishStep();
    }

    @Override
    public String getName() {
        return "Ethernet:stepWaitBooting";
    }
}
