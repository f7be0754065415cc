package unnamed;

/**
 * Startup issue: in China, the user has not accepted the agreement yet.
 */
public class NoEulaAccepted extends StartUpTask {

    public NoEulaAccepted() {
        super(StartUpTask.Issue.ID_NO_EULA_ACCEPTED, "No EULA Accepted");
    }

    /**
     * True while this issue stands: the legal gate (IntroGateDecision) is still to be passed.
     */
    public static boolean isAccepted() {
        return IntroGateDecision.isPending();
    }
}
