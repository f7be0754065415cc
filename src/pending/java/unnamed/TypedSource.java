/*
 * A marker interface: a Renderable with a type parameter and no added members.
 */
package unnamed;

public interface TypedSource<T> extends Renderable {}
