package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * A device's bass menu (the sound options list's bass row): it lists nothing of its own, so it is
 * the plain settings list under its title.
 */
public class BassMenuPage extends BasePage2 {
    private final int deviceId;

    public BassMenuPage(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.bass);
    }
}
