/*
 * Declares an empty final class with no members or behavior of its own.
 */
package unnamed;

public final class EmptyMarker {
}
