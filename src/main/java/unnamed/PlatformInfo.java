package unnamed;

/**
 * Platform quirks. Its one caller, AddShareView, sets input mode 2 on the password field when
 * needsInputModeOverride(); a phone or tablet does not need the override, so it answers false.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static boolean needsInputModeOverride() {
        return false;
    }
}
