/*
 * Throws an IllegalStateException whose message is the prefix directly followed by the value's
 * string form; a null value shows as null.
 */
package unnamed;

public final class StateExceptions {

    public static void fail(String prefix, Object value) {
        Object stringBuilder = new StringBuilder(prefix);
        String finalString = ((StringBuilder) stringBuilder).append(value).toString();
        String message = finalString.toString();
        throw new IllegalStateException(message);
    }
}
