package unnamed;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.settings.lsavr.distance.LS_SpeakerDistanceView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The speaker setup's test speakers page for one player (SpeakerSetupPage opens it with the
 * player's id). Its view is the speakers' distance list (LS_SpeakerDistanceView, which reads the player's speakers
 * and distance unit here): the speakers are measured by their distances.
 */
public class SpeakerTestPage extends BasePage2 {
    private final int deviceId;

    public SpeakerTestPage(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.test_speakers);
    }

    /** The player's surround speakers, or null when the player or its speaker control is gone. */
    public SpeakerSet getSpeakerSet() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        return device != null ? device.getSurroundSpeakerConfig() : null;
    }

    /** The unit the receiver gives its distances in (feet when unknown, as the view shows it). */
    public SurroundSpeakerConfigCapability.DistUnit getDistUnit() {
        SpeakerSet speakers = getSpeakerSet();
        return speakers != null ? speakers.getDistanceUnit() : SurroundSpeakerConfigCapability.DistUnit.DU_FEET;
    }

    @Override
    public int getLayoutId() {
        return R.layout.speaker_distance_view;
    }

    @Override
    public LS_SpeakerDistanceView getView() {
        LS_SpeakerDistanceView view = (LS_SpeakerDistanceView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
