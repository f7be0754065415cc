package com.velrofen.heos.control.ui.settings.wizard.lsavr.location;

import unnamed.StepController;

/**
 * The flow that drives LocationView, the two-option location step: Next, back and cancel, the
 * picture for the current choice, and whether the step is the last one, left to an implementation;
 * showNext is whether the step offers Next
 * (else Done).
 */
public abstract class LocationWizardController extends StepController {

    public boolean showNext = true;

    public abstract boolean isCancelHidden();

    public abstract void next();

    public abstract void cancel();

    public abstract int getImageResource();

    public abstract boolean isComplete();

    public abstract boolean isFinalStep();
}
