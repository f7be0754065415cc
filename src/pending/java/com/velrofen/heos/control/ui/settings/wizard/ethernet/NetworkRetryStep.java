package com.velrofen.heos.control.ui.settings.wizard.ethernet;

class NetworkRetryStep extends EthernetWizard.VerifyEthernetStep {
    final NetworkCheckStep networkCheck;

    NetworkRetryStep(NetworkCheckStep networkCheck) {
        networkCheck.monitor.step.getWizard().super();
        this.networkCheck = networkCheck;
    }

    /**
     * Retrying from here unwinds all the way back to the method entry, which reports a cancel.
     */
    @Override
    public void onRetry() {
        networkCheck.monitor.step.getWizard().returnToMethodEntry();
    }


}
