package unnamed;

import java.util.Locale;

/**
 * The state of a group request the settings start (the stereo pair's group and ungroup in
 * GroupOptionsView): whether one is under way, its progress message (tracker 8) and a failure.
 */
public final class GroupActions {
    private static boolean busy;

    private GroupActions() {
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void beginOperation() {
        busy = true;
    }

    /** The library took the request. */
    public static void markCompleted() {
        busy = false;
    }

    public static void endOperation() {
        busy = false;
    }

    public static void hideBusy() {
        Tracker.dismiss(8);
    }

    public static void handleError(int code) {
        Logger4.error("Group", String.format(Locale.US, "group request failed: %d", code));
        busy = false;
    }

    /** Reads every device's group status again from the library. */
    public static void refresh() {
        GroupRegistry.forEachPlayer(new Callback3<AiosDeviceHandle>() {
            @Override
            public void visit(AiosDeviceHandle handle) {
                handle.updateGroupStatus(true);
            }
        });
    }
}
