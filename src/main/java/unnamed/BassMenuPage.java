package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * A device's bass menu (the sound options list's bass row); nothing in the tree says what it
 * lists, so it is the plain settings list under its title. Written from its caller.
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
