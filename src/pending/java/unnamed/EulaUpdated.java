package unnamed;

/**
 * Startup issue: the signed-in user's agreement was updated and is not accepted yet.
 */
public class EulaUpdated extends StartUpTask {

    public EulaUpdated() {
        super(StartUpTask.Issue.ID_EULA_UPDATED, "EULA Updated");
    }

    /**
     * A signed-in user whose account reports the policy as not accepted.
     */
    public static boolean isUpdated() {
        return UserSessionManager.getUser() != null && !UserUseCase.isPolicyAccepted();
    }
}
