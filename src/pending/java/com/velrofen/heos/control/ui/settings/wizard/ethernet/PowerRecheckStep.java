package com.velrofen.heos.control.ui.settings.wizard.ethernet;

class PowerRecheckStep extends EthernetWizard.UnplugStep {
    final EthernetMonitor monitor;

    PowerRecheckStep(EthernetMonitor monitor) {
        monitor.step.getWizard().super();
        this.monitor = monitor;
    }

    /**
     * Single-option models verify Ethernet again. Other models move on through onNextStep.
     */
    @Override
    public void onRetry() {
        boolean singleModel = monitor.step.getWizard().getSelectedModel().hasSingleOption();
        if (singleModel) {
            monitor.step.getWizard().pushStep(new VerifyEthernetRetryStep(
                    this
            ));
            return;
        }

        monitor.step.getWizard().onNextStep();
    }
}
