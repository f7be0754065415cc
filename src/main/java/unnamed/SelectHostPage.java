package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.sub.SelectHostView;
import com.velrofen.heos.phone.AppResources;

/**
 * The sub setup's host choice (SubSetupController's first step); its view SelectHostView lists the
 * players that can host the subwoofer.
 */
public class SelectHostPage extends BasePage2 {

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.select_host_view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.sub_setup_title);
    }

    @Override
    public SelectHostView getView() {
        SelectHostView view = (SelectHostView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
