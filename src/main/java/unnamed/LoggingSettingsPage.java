package unnamed;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The developer menu's logging page (DevelopmentSettingsView's Logging row): the app's log
 * messages as they come, the list of UserLogsView.
 */
public class LoggingSettingsPage extends BasePage2 {
    @Override
    public int getLayoutId() {
        return R.layout.user_logs_view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.logging);
    }
}
