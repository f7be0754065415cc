/*
 * Singleton Editable factory that builds editables through WatcherSpannables when the
 * DynamicLayout$ChangeWatcher class can be loaded, and otherwise falls back to the platform
 * default. The class is looked up once, in the constructor that getInstance runs.
 */
package unnamed;

import android.text.Editable;

final class CachedEditableFactory extends Editable.Factory {
    private static final Object lock = new Object();

    private static Class<?> watcherClass = null;

    private static volatile Editable.Factory instance;

    /**
     * Loads the class without initializing it; any Throwable, errors included, leaves watcherClass
     * null and selects the default path.
     */
    private CachedEditableFactory() {
        try {
            watcherClass =
                    Class.forName(
                            "android.text.DynamicLayout$ChangeWatcher",
                            false,
                            CachedEditableFactory.class.getClassLoader());
        } catch (Throwable t) {
            // watcherClass stays null when the class cannot be loaded
        }
    }

    /**
     * Double-checked locking: the volatile field publishes the built instance, and the second
     * check under the lock keeps two concurrent first calls from each building a factory.
     */
    public static Editable.Factory getInstance() {
        Editable.Factory local = instance;
        if (local == null) {
            synchronized (lock) {
                local = instance;
                if (local == null) {
                    instance = local = new CachedEditableFactory();
                }
            }
        }
        return local;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return WatcherSpannables.create(watcherClass, source);
        } else {
            return super.newEditable(source);
        }
    }
}
