/*
 * Maps device-type keys such as "_AVR_" to string resource ids, and turns a key into its label
 * through StringResources. The map is filled once in the constructor and is only read after that.
 */
package unnamed;

import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.HashMap;
import java.util.Map;

public class DeviceTypeLabels {

    private final Map<String, Integer> resourceIds;

    public DeviceTypeLabels()
    {
	    resourceIds = new HashMap<>();

        resourceIds.put("_SPEAKER_", StringIds.device_type_speaker);
        resourceIds.put("_SOUNDBAR_", StringIds.device_type_soundbar);
        resourceIds.put("_AVR_", StringIds.device_type_avr);
        resourceIds.put("_AMP_PREAMP_", StringIds.device_type_amp_preamp);
        resourceIds.put("_PREAMP_", StringIds.device_type_preamp);
        resourceIds.put("_SUBWOOFER_", StringIds.device_type_subwoofer);
        resourceIds.put("_HIFI_MINI_", StringIds.device_type_hifi_mini);
        resourceIds.put("_OTHER_HIFI_MINI_", StringIds.device_type_other_hifi_mini);
    }

    public String getLabel(String deviceType) {
        Integer resourceId = resourceIds.get(deviceType);
        if (resourceId != null) {
            return StringResources.getString(resourceId);
        }
        // A key with no entry, null included, falls back to the key itself, so "_FOO_" comes back
        // unchanged.
        return deviceType;
    }
}
