package com.velrofen.heos.control.ui.settings.wizard.ethernet;

class UnplugFallbackStep extends EthernetWizard.UnplugStep {
    final EthernetMonitor monitor;

    UnplugFallbackStep(EthernetMonitor monitor) {
        monitor.step.getWizard().super();
        this.monitor = monitor;
    }

    /**
     * Single-option models finish here. Other models continue with onNextStep.
     */
    @Override
    public void onRetry() {
        boolean singleModel = monitor.step.getWizard().getSelectedModel().hasSingleOption();
        if (singleModel) {
            monitor.step.getWizard().finishStep();
            return;
        }

        monitor.step.getWizard().onNextStep();
    }
}
