/*
 * Subtype of Task that adds no members of its own.
 */
package unnamed;

public interface TypedResultSource<T> extends Task<T>
{
}
