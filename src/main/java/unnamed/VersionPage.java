package unnamed;

import com.velrofen.heos.control.ui.settings.SoftwareVersionsView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The settings "Version" page: one row per known device with its model, name, IP address and
 * firmware version, coloured by its update status, and a button that checks all devices for
 * updates. The rows are built by its view, SoftwareVersionsView, from the devices present when
 * the page is shown and as devices come and go.
 */
public class VersionPage extends BasePage2 {

    @Override
    public int getLayoutId() {
        return R.layout.software_versions_view;
    }

    @Override
    public SoftwareVersionsView getView() {
        SoftwareVersionsView view = (SoftwareVersionsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.version);
    }
}
