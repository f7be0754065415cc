package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.networkshare.AddShareView;
import com.velrofen.heos.phone.R;

/**
 * The form that adds a network share to one speaker (AddShareView: name, host, user name,
 * password; the save button creates the share on the speaker's NetworkShareCapability).
 *
 * HostsListView opens it with the chosen speaker's id
 * (new AddSharePage(deviceId)); AddShareView reads getDeviceId and getType (the type it passes on
 * to the share's details page). Layout add_share_view.xml (AddShareView root).
 */
public class AddSharePage extends BaseFragmentPage {
    private final int deviceId;

    public AddSharePage(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getLayoutId() {
        return R.layout.add_share_view;
    }

    @Override
    public BaseDataView getView() {
        AddShareView view = (AddShareView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.addNetworkShare);
    }

    @Override
    public Navigation.NavigationScreen getMode() {
        return Navigation.NavigationScreen.Settings;
    }
}
