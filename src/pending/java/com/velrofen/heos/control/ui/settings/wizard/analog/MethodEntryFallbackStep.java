package com.velrofen.heos.control.ui.settings.wizard.analog;

import unnamed.SetupPart;

/**
 * Fallback offered from the method entry step. goBack does not count leaving it as a cancel.
 */
class MethodEntryFallbackStep extends SetupPart.FallbackStep {
    @Override
    public String getName() {
        return "Analog:Fallback";
    }

    final MethodEntryStep parent;

    MethodEntryFallbackStep(MethodEntryStep step, boolean flag) {
        step.wizard.super(flag);
        this.parent = step;
    }
}
