package com.velrofen.heos.control.ui.settings.wizard.analog;

import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;

import unnamed.SetupPart;

/**
 * LED state list reached from the confirm step. It has no amber option; that row offers the reset
 * path instead.
 */
class ConfirmLedStatesStep extends SetupPart.LedStatesStep {
    @Override
    public void fillStates(SetupModel model) {
        AnalogWizard.addLedFlowSteps(parent.wizard, model, false);
    }

    @Override
    public String getName() {
        return "analog.stepLedStates";
    }

    final ConfirmLedStep parent;

    ConfirmLedStatesStep(ConfirmLedStep step) {
        step.wizard.super();
        parent = step;
    }
}
