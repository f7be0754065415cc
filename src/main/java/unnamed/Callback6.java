package unnamed;

/** Receives a result, a completion signal or an error. */
public interface Callback6<T> {

    /**
     * @param data The result.
     */
    void onSuccess(T data);

    /**
     * Completion signal that carries no data, separate from onSuccess.
     */
    void onComplete();

    /**
     * @param exception The error.
     */
    void onError(Throwable exception);
}
