/*
 * Report payload for a player's status-light brightness. getBundle takes the base bundle from the
 * superclass. Only when device config exists for the player id does it add the group and name
 * labels, the brightness value, the model, module revision, locale and network connection.
 */
package unnamed;

import android.os.Bundle;

public class BrightnessAttribute extends ReportPayload.Builder {
    private int playerId;
    private int brightness;

    private final String groupName = "Status Light";
    private final String name = "Brightness";

    public BrightnessAttribute(int pid, int brightness)
    {
        super();

        playerId = pid;
        this.brightness = brightness;
    }

    /**
     * Get the packaged bundle with the brightness report data added
     */
    @Override
    public Bundle getBundle()
    {
        // get the device control config data for event
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(playerId);
        Bundle eventData = super.getBundle();

        // Without config for this player, the base bundle is returned unchanged.
        if (config != null) {
            eventData.putString(EventKey.GROUP.getKey(), groupName);
            eventData.putString(EventKey.NAME.getKey(), name);
            eventData.putInt(EventKey.INTEGER_VALUE.getKey(), brightness);
            eventData.putString(EventKey.MODEL.getKey(), config.getModelName());
            eventData.putString(EventKey.MODULE.getKey(), config.getModuleRevision());
            eventData.putString(EventKey.LOCALE.getKey(), config.getDeviceLocale());

            // Stored as the enum constant's name string.
            eventData.putString(EventKey.NETWORK_CONNECTION.getKey(), config.getNetworkConnection().name());
        }

        return eventData;
    }
}
