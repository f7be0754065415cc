/*
 * Always throws NullPointerException with the given message, never returning normally.
 */
package unnamed;

public final class Preconditions5 {

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }
}
