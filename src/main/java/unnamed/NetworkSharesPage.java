/*
 * Page for the network-shares settings screen: getView inflates a NetworkSharesView from
 * getLayoutId without a parent and initializes it with that same id, and the title comes from the
 * network_shares string.
 */
package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.networkshare.NetworkSharesView;
import com.velrofen.heos.phone.AppResources;

public class NetworkSharesPage extends BasePage2 {
    public int getLayoutId() {
        return AppResources.layout.network_shares_view;
    }

    @Override
    public BaseDataView getView() {
        NetworkSharesView inflate = (NetworkSharesView) createLayoutInflater().inflate(getLayoutId(), null);
        inflate.initViews(getLayoutId());
        return inflate;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(AppResources.string.network_shares);
    }
}
