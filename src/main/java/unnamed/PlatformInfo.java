package unnamed;

/**
 * Platform quirks. Written from its one caller (AddShareView sets input mode 2 on the password
 * field when needsInputModeOverride()). GUESS: which platform needed the override is not known
 * from the tree; a phone or tablet does not, so it answers false.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static boolean needsInputModeOverride() {
        return false;
    }
}
