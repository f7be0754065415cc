package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

/**
 * Error with no retry path. Dismissing it moves to the next setup method.
 */
class ErrorOnlyStep extends SetupPart.PromptStep {

    @Override
    public void onDismiss() {
        this.wizard.onNextStep();
    }

    @Override
    public String getName() {
        return "Analog.StepError";
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.mG);
    }

    final AnalogWizard wizard;

    ErrorOnlyStep(AnalogWizard analogWizard, SetupPart.PromptData promptData) {
        analogWizard.super(promptData);
        this.wizard = analogWizard;
    }
}
