/*
 * Contract for objects that expose their renderer as a TypedId.
 */
package unnamed;

public interface Renderable {

    TypedId getRenderer();
}
