/*
 * Immutable pair of a name and a long timestamp.
 */
package unnamed;

final class TimestampedName {
    final String name;final long timestamp;
    TimestampedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
