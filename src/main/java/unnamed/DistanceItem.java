package unnamed;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

/**
 * One speaker's row in the receiver's distance list (LS_SpeakerDistanceView): the speaker's name and
 * its distance as the receiver reports it, in the unit the list shows (feet unless meters). maxCount is the
 * largest distance the receiver takes (distance_max_value), for the row's editor, which no caller names.
 */
public class DistanceItem extends SubtitledItem {
    private final int deviceId;
    private final SurroundSpeakerConfigCapability.Speaker speaker;
    private final int maxCount;
    private SurroundSpeakerConfigCapability.DistUnit unit;

    public DistanceItem(String title, SurroundSpeakerConfigCapability.DistUnit unit, int deviceId,
                        SurroundSpeakerConfigCapability.Speaker speaker, int maxCount) {
        super(title);
        this.deviceId = deviceId;
        this.speaker = speaker;
        this.maxCount = maxCount;
        setUnit(unit);
    }

    /** Shows the distance in this unit. */
    public void setUnit(SurroundSpeakerConfigCapability.DistUnit unit) {
        this.unit = unit;
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        SpeakerSet speakers = device != null ? device.getSurroundSpeakerConfig() : null;
        setSubtitle(speakers == null ? "" : String.format(Locale.getDefault(), "%d %s", speakers.getDistance(speaker),
                StringResources.getString(unit == SurroundSpeakerConfigCapability.DistUnit.DU_METER
                        ? AppResources.string.distance_unit_meters : AppResources.string.distance_unit_feet)));
    }
}
