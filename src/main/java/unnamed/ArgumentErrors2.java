/*
 * Appends a long value to the given message text and throws the result as an
 * IllegalArgumentException.
 */
package unnamed;

public final class ArgumentErrors2 {

    public static void throwIllegalArgument(String message, long value) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }
}
