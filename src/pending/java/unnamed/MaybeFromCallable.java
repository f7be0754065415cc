/*
 * Adapts a Callable into a Maybe that runs the Callable once per subscription. A null result
 * completes empty, a non-null one succeeds, and a thrown error goes to onError. The observer gets
 * an empty disposable it can use to cancel, and disposal is checked before the call, after a
 * failure and before the result is delivered.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class MaybeFromCallable<T> extends Maybe<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public MaybeFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return this.callable.call();
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        Disposable3 empty = Disposables.empty();
        observer.onSubscribe(empty);
        if (!empty.isDisposed()) {
            Object value;
            try {
                value = this.callable.call();
            } catch (Throwable error) {
                ExceptionHelper2.throwIfFatal(error);
                if (!empty.isDisposed()) {
                    observer.onError(error);
                } else {
                    // An error that arrives after disposal goes to the global handler instead of
                    // to the observer that cancelled.
                    ErrorHandler.onUndeliverableError(error);
                }
                return;
            }
            if (!empty.isDisposed()) {
                if (value == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) value);
                }
            }
        }
    }
}
