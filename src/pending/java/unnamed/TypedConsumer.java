/*
 * Subinterface of Consumer that declares no methods of its own.
 */
package unnamed;

public interface TypedConsumer<T> extends Consumer<T> {
}
