/*
 * A Future that also accepts listeners: addListener registers a Runnable together with the
 * Executor to run it on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface yi6<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
