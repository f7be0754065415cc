/*
 * Runs the callable synchronously when subscribed and discards its return value. It reports
 * completion or the thrown exception to the observer, unless the disposable handed out first has
 * been disposed by then.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableObservable extends BaseEventListener {
    final Callable<?> callable;

    public CallableObservable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(Event observer) {
        DisposableState disposable = DisposableFactory.create();
        observer.onSubscribe(disposable);

        try {
            callable.call();
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            if (!disposable.isDisposed()) {
                observer.onError(e);
            }
            return;
        }

        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
