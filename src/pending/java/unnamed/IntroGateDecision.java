package unnamed;

/**
 * Whether the user has still to pass the legal (EULA) gate shown on the NoEula screen. Until then
 * SingleActivity starts no crash reporting, analytics or push registration; accepting in
 * LegalDialogViewModel starts them.
 */
public final class IntroGateDecision {

    private IntroGateDecision() {
    }

    public static boolean isPending() {
        return !AppPreferences.isEulaAccepted();
    }
}
