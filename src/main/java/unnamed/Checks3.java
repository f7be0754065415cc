/*
 * Holds one helper that always throws IllegalArgumentException without a message.
 */
package unnamed;

public final class Checks3 {

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
