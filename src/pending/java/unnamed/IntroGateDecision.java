package unnamed;

/**
 * Whether the user has still to pass the legal (EULA) gate that the app shows in China (NoEula
 * screen). Until then SingleActivity starts no crash reporting, analytics or push registration;
 * accepting in LegalDialogViewModel starts them. Outside China nothing is pending.
 */
public final class IntroGateDecision {

    private IntroGateDecision() {
    }

    public static boolean isPending() {
        return AppPreferences.isInChina() && !AppPreferences.isEulaAccepted();
    }
}
