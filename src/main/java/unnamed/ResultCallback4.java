/*
 * Callback for an operation's outcome: onSuccess receives the result, onFailure receives the
 * error.
 */
package unnamed;

public interface ResultCallback4<V> {
    void onSuccess(V result);

    void onFailure(Throwable error);
}
