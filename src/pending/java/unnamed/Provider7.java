/*
 * Declares a source of values of type T, obtained as a ValueSource from provide.
 */
package unnamed;

public interface Provider7<T> {

	public ValueSource<T> provide();
}
