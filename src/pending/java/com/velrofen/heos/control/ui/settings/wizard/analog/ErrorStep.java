package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;

/**
 * Prompt whose buttons are fully given by PromptData from showErrorStep.
 */
class ErrorStep extends SetupPart.PromptStep {
    @Override
    public String getName() {
        return "Analog.StepError";
    }

    final AnalogWizard wizard;

    ErrorStep(AnalogWizard analogWizard, SetupPart.PromptData promptData) {
        analogWizard.super(promptData);
        this.wizard = analogWizard;
    }
}
