/*
 * A Provider4 subtype that adds no members of its own.
 */
package unnamed;

public interface Provider2<T> extends Provider4<T> {
}
