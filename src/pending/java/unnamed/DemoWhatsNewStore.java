package unnamed;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * What's New messages read while in demo mode. Kept in memory only, so the user's own read flags
 * in AppPreferences are left alone; keyed like them by version code and name.
 */
public final class DemoWhatsNewStore {
    private static final Set<String> readMessages = new HashSet<>();

    private DemoWhatsNewStore() {
    }

    public static void markRead(WhatsNewMessage message) {
        readMessages.add(keyOf(message));
    }

    public static boolean isHidden(WhatsNewMessage message) {
        return readMessages.contains(keyOf(message));
    }

    private static String keyOf(WhatsNewMessage message) {
        return String.format(Locale.US, "%s_%s", message.getVersionCode(), message.getVersionName());
    }
}
