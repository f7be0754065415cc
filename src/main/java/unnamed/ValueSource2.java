/*
 * Subtype of Provider4 that declares no members of its own.
 */
package unnamed;

public interface ValueSource2<T> extends Provider4<T> {
}
