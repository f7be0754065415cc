/*
 * Registry that maps classes to FileWriterCallback factories, with registration and lookup both
 * synchronized on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry2 {
    private final List<Entry<?>> entries = new ArrayList();

    private static final class Entry<T> {
        private final Class<T> type;

        Entry(Class<T> cls, FileWriterCallback<T> callback) {
            this.type = cls;
            this.factory = callback;
        }

        boolean matches(Class<?> cls) {
            return this.type.isAssignableFrom(cls);
        }

        final FileWriterCallback<T> factory;
    }

    public synchronized <T> void register(Class<T> cls, FileWriterCallback<T> callback) {
        this.entries.add(new Entry(cls, callback));
    }

    public <T> FileWriterCallback<T> getFactory(Class<T> cls) {
        synchronized (this) {
            // Entries are scanned in registration order, and the first whose type is the requested
            // class or a supertype of it wins. An earlier broad registration therefore shadows a
            // later narrower one, and the lookup returns null when nothing matches.
            for (Entry<?> entry : this.entries) {
                if (entry.matches(cls)) {
                    FileWriterCallback<T> callback = (FileWriterCallback<T>) entry.factory;
                    return callback;
                }
            }
            return null;
        }
    }
}
