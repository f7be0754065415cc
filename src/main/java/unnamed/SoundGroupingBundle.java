/*
 * Event payload describing one sound-grouping setting of a player. toBundle extends the base
 * bundle with the group label, the setting name, the matching integer value and device details.
 * The device is looked up by player id when toBundle runs, so it reflects the config present at
 * that moment.
 */
package unnamed;

import android.os.Bundle;

public class SoundGroupingBundle extends EventBase.Payload {

    /**
     * These labels are the names that toBundle compares with name to choose which integer to
     * report.
     */
    public enum SoundGroupingSetting {

        SoundGroupingEnabled("Enabled"),
        SoundGroupingDelay("Audio Delay");

        private String label;

        private SoundGroupingSetting(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }


    private final String groupName;
    private String name;
    private int playerId;
    private int enabledValue;
    private int delayValue;

    public SoundGroupingBundle(int playerId, String name, int enabledValue, int delayValue) {
        super();
        // Every instance reports this same group label.
        groupName = "TV Sound Grouping";
        this.playerId = playerId;
        this.name = name;
        this.enabledValue = enabledValue;
        this.delayValue = delayValue;
    }

    @Override
    public Bundle toBundle() {
        DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(playerId);
        Bundle bundle = super.toBundle();
        // Without a device config for playerId, only the base payload bundle is returned, with
        // none of the fields below.
        if (deviceConfigWrapper != null) {
            bundle.putString(EventKey.GROUP.getKey(), groupName);
            bundle.putString(EventKey.NAME.getKey(), name);
            // For example, new SoundGroupingBundle(5, "Audio Delay", 1, 120) reports 120; a name
            // matching neither label reports no integer value at all.
            if (StringUtils.areEqual(name, SoundGroupingSetting.SoundGroupingEnabled.getLabel())) {
                bundle.putInt(EventKey.INTEGER_VALUE.getKey(), enabledValue);
            } else if (StringUtils.areEqual(name, SoundGroupingSetting.SoundGroupingDelay.getLabel())) {
                bundle.putInt(EventKey.INTEGER_VALUE.getKey(), delayValue);
            }
            bundle.putString(EventKey.MODEL.getKey(), deviceConfigWrapper.getModelName());
            bundle.putString(EventKey.MODULE.getKey(), deviceConfigWrapper.getModuleRevision());
            bundle.putString(EventKey.LOCALE.getKey(), deviceConfigWrapper.getDeviceLocale());
            bundle.putString(EventKey.NETWORK_CONNECTION.getKey(), deviceConfigWrapper.getNetworkInterface().name());
        }
        return bundle;
    }
}
