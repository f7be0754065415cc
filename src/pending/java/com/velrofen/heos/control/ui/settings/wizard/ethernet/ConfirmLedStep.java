package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import unnamed.SetupPart;

/**
 * LED confirmation step. Confirming calls advanceAfterLed, which starts the Ethernet wait. Failing
 * opens the LED-state list.
 */
class ConfirmLedStep extends SetupPart.PowerStatePrompt {
    final EthernetWizard wizard;

    ConfirmLedStep(EthernetWizard wizard) {
        // This is an inner class of the wizard, so the outer instance has to be given through the
        // qualified super call.
        wizard.super();
        this.wizard = wizard;
    }

    @Override
    public void onAdvance() {
        wizard.advanceAfterLed();
    }

    @Override
    public String getName() {
        return "Ethernet.stepConfirmLED";
    }

    @Override
    public void onFailure() {
        wizard.pushStep(new LedStatesStep(
                this
        ));
    }
}
