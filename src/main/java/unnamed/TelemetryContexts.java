/*
 * Records volume and Wi-Fi diagnostics as Crashlytics custom keys, so they appear alongside crash
 * reports. Each static setter writes one value under the name() of a CrashKey constant. The two
 * label enums turn a volume source into the readable string that gets stored. Calling a setter
 * again replaces the value held under that key.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Utility class that manages crashlytics custom keys
 */
public class TelemetryContexts {
    /**
     * Labels stored by setWrapperContext under KEY_VOLUME_100_CONTEXT_WRAPPER.
     */
    public enum VolumeContext {
        VOLUME_WRAPPER_CONTEXT_SET("Wrapper Set"),
        VOLUME_WRAPPER_CONTEXT_UP("Wrapper up");

        private final String label;

        VolumeContext(String text) {
            this.label = text;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Labels stored by setVolumeContext under KEY_VOLUME_100_CONTEXT.
     */
    public enum VolumeContext2 {
        VOLUME_CONTEXT_WIDGET("Notification widget"),
        VOLUME_CONTEXT_NOW_PLAYING("Now playing"),
        VOLUME_CONTEXT_SOUND_OPTIONS("Sound options"),
        VOLUME_CONTEXT_HARDWARE_BUTTON("Hardware button");
        private final String label;

        VolumeContext2(String text) {
            this.label = text;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Crashlytics keys.
     */
    public enum CrashKey {
        /**
         * Keys are written by name(), so renaming a constant changes the key seen in crash
         * reports.
         */
        KEY_WIFI_STATE(0),
        KEY_VOLUME_100_CONTEXT(1),
        KEY_VOLUME_100_CONTEXT_WRAPPER(2),
        KEY_VOLUME_BY_USER(3),
        KEY_VOLUME_SELECTED_MODEL(4),
        KEY_VOLUME_JUMP(5),
        KEY_SIZE(6),
        KEY_INDEX(7);

        private final int index;

        CrashKey(int index) {
            this.index = index;
        }
    }

    public static void setSelectedModel(String modelName) {
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_VOLUME_SELECTED_MODEL.name(), modelName);
    }

    public static void setVolumeByUser(boolean isByUser) {
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_VOLUME_BY_USER.name(), isByUser);
    }

    public static void setVolumeContext(VolumeContext2 context) {
        // Stores the label text rather than the enum name, e.g. "Now playing" for
        // VOLUME_CONTEXT_NOW_PLAYING.
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_VOLUME_100_CONTEXT.name(), context.getLabel());
    }

    public static void setWrapperContext(VolumeContext context) {
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_VOLUME_100_CONTEXT_WRAPPER.name(), context.getLabel());
    }

    public static void setVolumeJump(int jump) {
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_VOLUME_JUMP.name(), jump);
    }

    public static void setWifiState(boolean wifiOff) {
        FirebaseCrashlytics.getInstance().setCustomKey(CrashKey.KEY_WIFI_STATE.name(), wifiOff);
    }
}
