/*
 * Contract for turning a Holder of one type into a Holder of another type, given Options.
 */
package unnamed;

public interface Transcoder<S, T> {
    Holder<T> transform(Holder<S> resource, Options options);
}
