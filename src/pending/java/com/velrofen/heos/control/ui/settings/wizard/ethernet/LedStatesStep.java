package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import com.velrofen.heos.control.ui.settings.wizard.common.StepItemList;

import unnamed.SetupPart;

/**
 * Lists LED states to diagnose. The list used depends on whether setup can be skipped and whether
 * the front panel was selected.
 */
class LedStatesStep extends SetupPart.DecoratedPrompt {
    final ConfirmLedStep confirm;

    LedStatesStep(ConfirmLedStep confirm) {
        confirm.wizard.super();
        this.confirm = confirm;
    }

    @Override
    public void buildSteps(StepItemList items) {
        boolean bleOnly = confirm.wizard.canSkipSetup();
        if (bleOnly) {
            confirm.wizard.buildButtonSteps(items);
        } else {
            boolean port = confirm.wizard.isFrontPanelSelected();
            if (port) {
                confirm.wizard.buildPortSearchSteps(items);
            } else {
                confirm.wizard.buildBootSteps(items);
            }
        }
    }

    @Override
    public String getName() {
        return "Ethernet.stepLedStates";
    }
}
