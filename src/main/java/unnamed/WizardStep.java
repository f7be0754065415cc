package unnamed;

/**
 * One step of a StepController flow. StepController.pushStep shows it; a step shows its page with
 * ViewHandlerProvider.pushView. The name tags the step in the logs.
 */
public abstract class WizardStep {

    public abstract void show();

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
