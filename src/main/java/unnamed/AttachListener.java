/*
 * Receives the source of type S once when attached and once when detached.
 */
package unnamed;

public interface AttachListener<S> {
    void onAttached(S source);

    void onDetached(S source);
}
