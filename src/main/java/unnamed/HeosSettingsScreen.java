/*
 * Settings page that inflates the heosApp30Setting layout with no parent, casts its root to
 * HEOSAPP3_0SettingView, initializes it with the same layout id and titles itself with the
 * settingsTitle string.
 */
package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.HEOSAPP3_0SettingView;
import com.velrofen.heos.phone.AppResources;

public class HeosSettingsScreen extends BasePage2 {
    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.heosApp30Setting;
    }

    @Override
    public BaseDataView getView() {
        HEOSAPP3_0SettingView iView = (HEOSAPP3_0SettingView) createLayoutInflater().inflate(this.getLayoutId(), null);
        iView.initViews(getLayoutId());
        return iView;
    }

    @Override
    public String getTitle() {
        return StringResources.get(AppResources.StringIds.settingsTitle);
    }
}
