package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.networkshare.HostsListView;
import com.velrofen.heos.phone.R;

/**
 * Settings › Music sources › Network shares › "Add network share": the speakers that can hold a
 * network share (HostsListView lists them; a tap confirms replacing a share the speaker already
 * has, then opens AddSharePage for it).
 *
 * NetworkSharesView's add button creates it with no argument and sets its source id; HostsListView is its view
 * (getDataSet casts to it). Layout hosts_list_view.xml (HostsListView root).
 */
public class HostsListPage extends BasePage2 {

    @Override
    public int getLayoutId() {
        return R.layout.hosts_list_view;
    }

    @Override
    public BaseDataView getView() {
        HostsListView view = (HostsListView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.addNetworkShare);
    }
}
