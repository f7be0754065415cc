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
            if (controller instanceof SetupPart) {
                return true;
            }
        }
        return false;
    }
}
