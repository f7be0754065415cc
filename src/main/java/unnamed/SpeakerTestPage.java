package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The speaker setup's test speakers page for one player (written from SpeakerSetupPage, which opens it with the
 * player's id).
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
}
