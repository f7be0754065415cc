/*
 * Declares an empty generic type with input and output type parameters.
 */
package unnamed;

public interface Mapping<I, O> {
}
