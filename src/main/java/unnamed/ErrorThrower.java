/*
 * Builds a message from source followed by constantValue, with size as the builder's starting
 * capacity, then throws it as IllegalArgumentException.
 */
package unnamed;

public final class ErrorThrower {
    public static void throwIllegalArgument(final int size, final Object source, final int constantValue) {
        final StringBuilder sb = new StringBuilder(size);
        sb.append(source);
        sb.append(constantValue);
        throw new IllegalArgumentException(sb.toString());
    }
}
