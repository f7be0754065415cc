package unnamed;

import com.velrofen.heos.control.ui.settings.cobrowse.HelpView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The Help settings page (Settings > Help) and the data set of its HelpView: besides the rows the
 * view adds, it keeps what the co-browse ("share my screen") settings request returned, so a view
 * rebuilt for the same page does not ask again once co-browse is known to be on.
 */
public class HelpPage extends BasePage2 {
    private boolean cobrowseEnabled;
    private String serverUrl = "";

    public boolean isCobrowseEnabled() {
        return cobrowseEnabled;
    }

    public void setCobrowseEnabled(boolean cobrowseEnabled) {
        this.cobrowseEnabled = cobrowseEnabled;
    }

    /** The co-browse server the share-my-screen page connects to. */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = StringUtils.normalize(serverUrl);
    }

    /** The source id the pages opened from Help are given: this page's own. */
    public int getSourceUrl() {
        return getIndex();
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_view;
    }

    @Override
    public HelpView getView() {
        HelpView view = (HelpView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.help);
    }
}
