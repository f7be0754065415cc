package notifications;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListener2;

/**
 * Tells its listeners when the network's peer-to-peer state changes.
 */
public class ChangeNotifier {
    private static final List<ChangeListener2> listeners = new ArrayList<>();

    public static synchronized void addListener(ChangeListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(ChangeListener2 listener) {
        listeners.remove(listener);
    }
}
