/*
 * Throws an IllegalStateException whose message is the prefix followed directly by the four
 * values' string forms, with no separators; a null value appears as the text null.
 */
package unnamed;

public final class MultiArgStateExceptions {

    public static void fail(String prefix, Object first, Object second, Object third, Object fourth) {
        Object stringBuilder = new StringBuilder(prefix);
        String append = ((StringBuilder) stringBuilder).append(first).append(second).append(third).append(fourth).toString();
        String toString = append.toString();
        throw new IllegalStateException(toString);
    }
}
