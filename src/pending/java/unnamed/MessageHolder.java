/*
 * Mutable holder tying a payload, count, flags and timestamp to a ResourceRegistry; the
 * constructor rejects a null registry with NullPointerException.
 */
package unnamed;

import java.util.Objects;

final class MessageHolder {
    public final ResourceRegistry source;

    public Object payload;

    public int count;

    public int flags;

    public long timestamp;

    MessageHolder(ResourceRegistry param) {
        source = Objects.requireNonNull(param);
    }

    // Builds prefix + first + separator + second; extraLength adds to the buffer size
    static String joinValues(int second, int first, byte extraLength, String prefix, String separator) {
        // The capacity only presizes the builder: first 12, second 345 and extraLength 3 give
        // 2+3+3 = 8, and longer prefix or separator text still fits because StringBuilder grows. A
        // total below zero throws NegativeArraySizeException.
        int capacity = String.valueOf(first).length() + extraLength + String.valueOf(second).length();
        return new StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString();
    }
}
