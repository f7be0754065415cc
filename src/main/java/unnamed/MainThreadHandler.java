/*
 * Handler bound to the Looper passed to its constructor, so its messages and runnables run on that
 * Looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }
}
