package com.velrofen.heos.control.ui.settings.wizard.ethernet;

class NetworkUnplugStep extends EthernetWizard.UnplugStep {
    final NetworkCheckStep networkCheck;

    NetworkUnplugStep(NetworkCheckStep networkCheck) {
        networkCheck.monitor.step.getWizard().super();
        this.networkCheck = networkCheck;
    }

    /**
     * After unplugging, retry leads to the component restart instructions.
     */
    @Override
    public void onRetry() {
        EthernetWizard wizard = networkCheck.monitor.step.getWizard();
        wizard.pushStep(wizard.new RestartComponentsStep());
    }
}
