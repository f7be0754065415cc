/*
 * Abstract password page whose subclasses supply the SSID, hint, security flag, validation and
 * confirm or cancel handling, while this class provides the title and the inflated PasswordView.
 * loadCurrentPassphrase finds the network the device is connected to and looks through the stored
 * device configurations for a wireless profile with the same SSID, copying its non-empty
 * passphrase into the passphrase field, which it then returns.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velrelor.aios.aci.WirelessProfile;
import com.velrofen.heos.control.ui.settings.wizard.ble.PasswordView;
import com.velrofen.heos.phone.AppResources;

public abstract class WifiPasswordPage extends InputErrorHandler {

    /**
     * Starts empty, so loadCurrentPassphrase returns an empty string when no profile supplies a
     * passphrase.
     */
    String passphrase = "";

    @Override
    public PasswordView getView() {
        // The cast throws ClassCastException if the layout's root is not a PasswordView.
        PasswordView view = (PasswordView) getInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.wifi_password_title);
    }

    public WifiPasswordPage() {
        resetPosition();
    }

    // getters
    public abstract String getSsid();

    public abstract String getHint();

    public abstract boolean isSecure();

    // setters
    public abstract void setPassphrase(String passphrase);

    public int getLayoutId() {
        return AppResources.LayoutIds.password_view;
    }

    public abstract boolean validatePassphrase(String passphrase);

    public abstract void onCancel();

    public abstract void onConfirm();

    public String loadCurrentPassphrase() {
        // "wifi" is the value of Context.WIFI_SERVICE, so this fetches the platform WifiManager.
        WifiManager wifiManager = (WifiManager) AppContext.get().getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, so they are
        // removed before comparing it with stored profiles; no connection info gives an empty
        // SSID.
        final String ssid = wifiInfo != null ? StringUtils.stripQuotes(wifiInfo.getSSID()) : "";

        // takes the passphrase of a stored profile for the connected network
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper deviceWrapper) {
                WirelessProfile profile = deviceWrapper.getWirelessProfile(false);
                // Iteration is asked to stop at the first profile whose SSID matches, even when
                // its passphrase is empty, so a later profile for the same network is not
                // consulted.
                if (ssid.equals(profile.getSsid())) {
                    if (!profile.getPassphrase().isEmpty()) {
                        WifiPasswordPage.this.passphrase = profile.getPassphrase();
                    }
                    stop();
                }
            }
        });

        // Returns the field, so a value found here also stays on the page.
        return passphrase;
    }
}
