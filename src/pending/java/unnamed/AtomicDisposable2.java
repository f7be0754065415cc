package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@code AtomicReference} holding a value that is passed to
 * {@link #onValue} once, when this is disposed.
 */
abstract class AtomicDisposable2<T> extends AtomicReference<T> implements
        Disposable {

    AtomicDisposable2(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            T result = getAndSet(null);
            if (result != null) {
                onValue(result);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    protected abstract void onValue(T value);
}
