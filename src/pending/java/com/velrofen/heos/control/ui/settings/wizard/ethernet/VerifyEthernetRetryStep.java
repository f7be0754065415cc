package com.velrofen.heos.control.ui.settings.wizard.ethernet;

class VerifyEthernetRetryStep extends EthernetWizard.VerifyEthernetStep {
    final PowerRecheckStep powerRecheck;

    VerifyEthernetRetryStep(PowerRecheckStep powerRecheck) {
        powerRecheck.monitor.step.getWizard().super();

        this.powerRecheck = powerRecheck;
    }

    /**
     * Retry from here ends the current step and does not start another wait.
     */
    @Override
    public void onRetry() {
        powerRecheck.monitor.step.getWizard().finishStep();
    }
}
