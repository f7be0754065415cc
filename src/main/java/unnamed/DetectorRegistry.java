package unnamed;

import java.util.ArrayList;

/**
 * Delivers device configuration events to the registered DeviceDetectors. A detector gets an event
 * when it is active, its event mask (getCount) has the event's bit and its device filter
 * (getPosition) is 0 or the event's device id; a one-shot detector (isExpandable) is removed after
 * its first event.
 */
public class DetectorRegistry {

    /** Which detectors an event goes to: all, the ones bound to one device, or the others. */
    public enum EventScope {
        ALL,
        WRAPPER,
        NON_WRAPPERS
    }

    private static final ArrayList<DeviceDetector> detectors = new ArrayList<>();

    public static void register(DeviceDetector detector) {
        synchronized (detectors) {
            if (detector != null && !detectors.contains(detector)) {
                detectors.add(detector);
            }
        }
    }

    public static void unregister(DeviceDetector detector) {
        synchronized (detectors) {
            detectors.remove(detector);
        }
    }

    public static void add(DeviceDetector detector) {
        register(detector);
    }

    public static void remove(DeviceDetector detector) {
        unregister(detector);
    }

    public static void registerDetector(DeviceDetector detector) {
        register(detector);
    }

    public static void unregisterDetector(DeviceDetector detector) {
        unregister(detector);
    }

    public static void clear() {
        synchronized (detectors) {
            detectors.clear();
        }
    }

    /**
     * The device wrappers' host (GroupRegistry.deviceMonitor) takes a device's group and zone events
     * first (WRAPPER) and passes them on to the others (NON_WRAPPERS).
     */
    private static boolean inScope(DeviceDetector detector, EventScope scope) {
        switch (scope) {
            case WRAPPER:
                return detector == GroupRegistry.deviceMonitor;
            case NON_WRAPPERS:
                return detector != GroupRegistry.deviceMonitor;
            default:
                return true;
        }
    }

    public static void dispatch(int id, ConfigEventType type, EventScope scope) {
        ArrayList<DeviceDetector> targets;
        synchronized (detectors) {
            targets = new ArrayList<>(detectors);
        }
        for (DeviceDetector detector : targets) {
            if (!detector.isActive() || !inScope(detector, scope)) {
                continue;
            }
            if ((detector.getCount() & type.getMask()) == 0) {
                continue;
            }
            int filter = detector.getPosition();
            if (filter != 0 && filter != id) {
                continue;
            }
            if (detector.isExpandable()) {
                unregister(detector);
            }
            detector.bind(id, type);
        }
    }

    public static void notify(int id, ConfigEventType type, EventScope scope) {
        dispatch(id, type, scope);
    }

    public static void notifyEvent(int id, ConfigEventType type, EventScope scope) {
        dispatch(id, type, scope);
    }
}
