package unnamed;

/**
 * Whether a speaker setup flow (a SetupPart) is running. While it runs, the phone may leave the
 * home network to talk to the speaker, so the main tabs are not switched (ViewHandlerProvider
 * .selectTabInternal does nothing).
 */
public final class SetupGate {

    private SetupGate() {
    }

    public static boolean isActive() {
        for (StepController controller : StepController.getRunning()) {
            // The bridged setup (through another speaker) is a speaker setup flow too, and so is the
            // extend setup (the extender leaves the network and comes back while it runs), and so
            // are the name step and the exit pages that end a speaker setup.
            if (controller instanceof SetupPart
                    || controller instanceof com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard
                    || controller instanceof com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter
                    && ((com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter) controller).isFromSetup()
                    || controller instanceof com.velrofen.heos.control.ui.settings.wizard.bridged.WizardPresenter
                    || controller instanceof com.velrofen.heos.control.ui.settings.wizard.extend.ExtendPresenter) {
                return true;
            }
        }
        return false;
    }
}
