package unnamed;

/**
 * Throws when a required value has not been set.
 */
public final class Preconditions7 {

    public static void throwNotSet(Object name) {
        // Always throws; a null name gives the message "null must be set".
        throw new IllegalStateException(name + " must be set");
    }
}
