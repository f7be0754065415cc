package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {

    /**
     * Creates a new content observer.
     *
     * @param changeListener The owning object; must not be null
     * @param handler        Not used; the observer is created without a handler
     */
    ContentChangeObserver(ChangeListener changeListener, Handler handler) {
        // A null handler makes onChange run on an arbitrary thread, not on a looper.
        super(null);
        // The listener is only checked for null; it is never stored.
        if (changeListener == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Invalidates the content cache on every change.
     *
     * @param selfChange {@inheritDoc}
     */
    @Override
    public final void onChange(boolean selfChange) {
        // Clears the whole content cache on every change, whatever the change is.
        ContentCache.invalidate();
    }
}
