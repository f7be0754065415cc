/*
 * Runnable that calls deliver on its holder each time it runs.
 */
package unnamed;

import java.util.Objects;

final class DelegatingRunnable implements Runnable {
    final ResponseHolder delegate;

    DelegatingRunnable(ResponseHolder delegate) {

        // A null holder fails here, not later in run.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        this.delegate.deliver();
    }
}
