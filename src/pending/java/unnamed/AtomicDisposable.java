/*
 * Disposable kept in an AtomicReference. Every operation hands this reference to DisposableRefs,
 * and isDisposed checks whichever Disposable it currently holds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    public boolean replace(Disposable disposable) {
        return DisposableRefs.replace(this, disposable);
    }

    public boolean setIfNotDisposed(Disposable disposable) {
        return DisposableRefs.set(this, disposable);
    }

    @Override
    public boolean isDisposed() {
        return DisposableRefs.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableRefs.dispose(this);
    }
}
