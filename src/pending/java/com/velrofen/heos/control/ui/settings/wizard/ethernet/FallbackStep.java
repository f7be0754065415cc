package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import unnamed.SetupPart;

/**
 * Fallback from the method entry. Leaving it with goBack does not report a cancel.
 */
class FallbackStep extends SetupPart.FallbackAction {
    final MethodEntryStep methodEntry;

    FallbackStep(MethodEntryStep methodEntry, boolean fromStart) {
        methodEntry.wizard.super(fromStart);
        this.methodEntry = methodEntry;
    }

    @Override
    public String getName() {
        return "Ethernet:Fallback";
    }
}
