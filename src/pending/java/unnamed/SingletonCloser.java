/*
 * A single shared Closeable whose close ends the current scope through ScopeTracker.endScope.
 */
package unnamed;

import java.io.Closeable;

public final class SingletonCloser implements Closeable {
    static final SingletonCloser INSTANCE = new SingletonCloser();

    private SingletonCloser() {
    }

    @Override
    public void close() {
        ScopeTracker.endScope();
    }
}
