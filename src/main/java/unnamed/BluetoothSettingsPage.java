package unnamed;

import com.velrofen.heos.control.ui.settings.BLETestView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The developer menu's Bluetooth page (DevelopmentSettingsView's Bluetooth row): the Bluetooth LE
 * scan test of BLETestView.
 */
public class BluetoothSettingsPage extends BasePage2 {
    @Override
    public int getLayoutId() {
        return R.layout.ble_test_view;
    }

    @Override
    public BLETestView getView() {
        BLETestView view = (BLETestView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.bluetooth);
    }
}
