/*
 * Throws an IllegalStateException whose message is the prefix followed by three appended values,
 * so the call never returns normally.
 */
package unnamed;

public final class ThrowHelper {
    public static void throwIllegalState(String message, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }
}
