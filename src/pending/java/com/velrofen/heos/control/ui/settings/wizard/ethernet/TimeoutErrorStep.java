package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import unnamed.SetupPart;

/**
 * Timeout prompt whose content comes from the PromptData built in EthernetMonitor.onSelect.
 */
class TimeoutErrorStep extends SetupPart.OptionListPrompt {
    final EthernetMonitor monitor;
    TimeoutErrorStep(EthernetMonitor ethernetMonitor, SetupPart.PromptData timeoutPromptData) {
        ethernetMonitor.step.getWizard().super(timeoutPromptData);
        this.monitor = ethernetMonitor;
    }

    @Override
    public String getName() {
        return "Ethernet:TimeoutError";
    }
}
