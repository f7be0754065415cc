/*
 * Registers itself with an observer registry through an EventForwarder and keeps a listener that
 * package code reads back through getListener. Device set changes are received but ignored.
 */
package unnamed;

import java.util.Set;

public final class DeviceSetObserver implements DeviceSetListener {

    private final Key.Listener listener;

    private final ObserverRegistry registry;

    private final EventForwarder observer;

    public DeviceSetObserver(ObserverRegistry deviceRegistry, Key.Listener callback) {
        listener = callback;
        registry = deviceRegistry;
        observer = new EventForwarder(this);
        deviceRegistry.addObserver(observer);
    }

    @Override
    public final void onDevicesChanged(Set devices) {}

    final Key.Listener getListener() {
        return listener;
    }
}
