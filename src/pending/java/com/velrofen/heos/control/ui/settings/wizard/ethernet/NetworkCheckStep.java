package com.velrofen.heos.control.ui.settings.wizard.ethernet;

/**
 * Network check. Retry goes to Ethernet verification, and troubleshoot goes to the unplug steps.
 */
class NetworkCheckStep extends EthernetWizard.CheckNetworkStep {
    final EthernetMonitor monitor;

    NetworkCheckStep(EthernetMonitor ethernetMonitor) {
        ethernetMonitor.step.getWizard().super();
        this.monitor = ethernetMonitor;
    }

    @Override
    public void onRetry() {
        monitor.step.getWizard().pushStep(new NetworkRetryStep(
                this
        ));
    }

    @Override
    public void onTroubleshoot() {
        monitor.step.getWizard().pushStep(new NetworkUnplugStep(
                this
        ));
    }
}
