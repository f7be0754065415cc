/*
 * Disposable that, when closed, removes its listener key from the registry's listeners. The
 * registry must be non-null, while the key is stored unchecked.
 */
package unnamed;

import java.util.Objects;

final class ListenerRemover implements Disposable2 {
    final ListenerKey listenerKey;
    final ApiClient registry;

    ListenerRemover(ApiClient registry, ListenerKey listenerKey) {
        this.listenerKey = listenerKey;
        this.registry = Objects.requireNonNull(registry);
    }

    @Override
    public final void close(Event2 event) {
        registry.getListeners().remove(listenerKey);
    }
}
