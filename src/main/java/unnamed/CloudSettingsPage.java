package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The developer menu's cloud settings page (DevelopmentSettingsView's row): it lists nothing of its own,
 * so it is the plain settings list under its title.
 */
public class CloudSettingsPage extends BasePage2 {
    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.cloud);
    }
}
