package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;

/**
 * LED check before pressing Connect. A match continues to press Connect, and a mismatch lists the
 * possible LED states.
 */
class ConfirmLedStep extends SetupPart.LedConfirmStep {
    ConfirmLedStep(AnalogWizard wizard) {
        wizard.super();
        this.wizard = wizard;
    }

    @Override
    public void onConfirm() {
        wizard.onPressConnect();
    }

    @Override
    public String getName() {
        return "analog.stepConfirmLED";
    }

    @Override
    public void onMismatch() {
        wizard.pushStep(new ConfirmLedStatesStep(this));
    }

    final AnalogWizard wizard;
}
