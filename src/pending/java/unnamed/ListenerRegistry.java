package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A lazily created singleton holding a set of {@link ComponentImpl}s.
 */
public class ListenerRegistry {

  /**
   * volatile, so a thread that sees the instance outside the lock sees it fully constructed.
   */
  private static volatile ListenerRegistry instance;
  private final Set<ComponentImpl> listeners = new HashSet<>();

  ListenerRegistry() {
  }

  public static ListenerRegistry getInstance() {
    // Double-checked locking creates at most one instance.
    if (instance == null) {
      synchronized (ListenerRegistry.class) {
        if (instance == null) {
          instance = new ListenerRegistry();
        }
      }
    }
    return instance;
  }

  Set<ComponentImpl> getListeners() {
    synchronized (listeners) {
      // Callers get a read-only set and cannot change the listeners.
      return Collections.unmodifiableSet(listeners);
    }
  }

}
