/*
 * Lets the user type an external network device's IPv4 address into four octet fields, then open
 * that device's settings or send it a power state. On attach, and on each UI_RESUME network event
 * while attached, fillIpFromDevice copies the address of the device held by ExternalDeviceControl
 * into the fields. Submitting the fourth field checks the whole address, stores it in
 * ExternalDeviceControl and enables the buttons. fillIpFromDevice and setControlsEnabled use the
 * views that initViews looks up, so initViews has to have run before onAttach. onCancel drops the
 * listeners and the view references.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ExtNetworkDevice;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.AppInfo;
import unnamed.ExtDeviceIpManualPage;
import unnamed.ExtDeviceSettingsPage;
import unnamed.ExternalDeviceConfig;
import unnamed.ExternalDeviceControl;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;

public class ExtDeviceIpManualView extends BaseDataView implements NetworkMonitor.NetworkListener {
    private EditText fourthOctetField;
    private View settingsButton;
    private EditText secondOctetField;
    private EditText thirdOctetField;
    private ImageView powerOnButton;
    private ImageView powerOffButton;
    private EditText firstOctetField;

    public ExtDeviceIpManualView(final Context context) {
        super(context);
    }

    public ExtDeviceIpManualView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Looks up the config for the page's device id and returns null when the provider has none.
     * Callers treat null as "nothing to show".
     */
    private ExternalDeviceConfig getCurrentDevice() {
        final DeviceConfigWrapper openedDeviceConfig = DeviceConfigProvider.getDevice(this.getController().getDeviceId());
        if (openedDeviceConfig != null) {
            return openedDeviceConfig.getExternalDeviceConfig();
        }
        return null;
    }

    private void fillIpFromDevice() {
        ExternalDeviceConfig externalDeviceConfig = this.getCurrentDevice();
        boolean controlsEnabled = false;
        if (externalDeviceConfig != null) {
            ExtNetworkDevice selectedDevice = ExternalDeviceControl.getNetworkDevice();
            // Only a manual-device page falls back to the configured device when
            // ExternalDeviceControl holds none. Other pages leave the fields as they are.
            if (selectedDevice == null && this.getController().isManualDevice()) {
                selectedDevice = externalDeviceConfig.getConfiguredDevice();
            }
            if (selectedDevice != null) {
                String IP = selectedDevice.getIP();
                if (!StringUtils.isEmpty(IP)) {
                    // split takes a regular expression, so the dot is escaped. An unescaped dot
                    // would match every character and leave no parts.
                    String ipParts[] = IP.split("\\.");
                    if (ipParts.length > 0) {
                        firstOctetField.setText(ipParts[0]);
                    }
                    if (ipParts.length > 1) {
                        secondOctetField.setText(ipParts[1]);
                    }
                    if (ipParts.length > 2) {
                        thirdOctetField.setText(ipParts[2]);
                    }
                    if (ipParts.length > 3) {
                        fourthOctetField.setText(ipParts[3]);
                        controlsEnabled = true;
                    }
                }
            }
        }
        // This runs on every path, so the buttons are also disabled when there is no config, no
        // device or an empty IP.
        setControlsEnabled(controlsEnabled);
    }

    /**
     * MULTIPLY with opaque white leaves the icons as drawn. The 0x77 grey darkens them and scales
     * their alpha down, so disabled power buttons look faded. The settings button only changes its
     * enabled state and gets no tint.
     */
    private void setControlsEnabled(final boolean enabled) {
        int colorFilter = 0x77777777; // dimmed grey
        if (enabled) {
            colorFilter = 0xFFFFFFFF; // white
        }
        settingsButton.setEnabled(enabled);
        powerOnButton.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
        powerOnButton.setEnabled(enabled);
        powerOffButton.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
        powerOffButton.setEnabled(enabled);
    }

    @Override
    public void onNetworkEvent(final NetworkMonitor.NetworkEvent networkEvent) {
        // Only UI_RESUME triggers a refill, because the device may have changed while the app was
        // in the background. All other events are ignored.
        if (networkEvent == NetworkMonitor.NetworkEvent.UI_RESUME) {
            this.fillIpFromDevice();
        }
    }

    /**
     * Assumes this view is bound to an ExtDeviceIpManualPage. Any other playable makes the cast
     * throw ClassCastException.
     */
    public ExtDeviceIpManualPage getController() {
        return (ExtDeviceIpManualPage) super.getPlayable();
    }

    @Override
    public void onDetach() {
        // The listener is removed before the base detach, so no later UI_RESUME reaches a detached
        // view.
        NetworkMonitor.removeListener(this);
        super.onDetach();
    }

    /**
     * Clears each listener before nulling its view, so the anonymous listeners, which hold this
     * view, are released. After this, fillIpFromDevice and setControlsEnabled can no longer run.
     */
    @Override
    public void onCancel() {
        this.firstOctetField.setOnFocusChangeListener(null);
        this.firstOctetField = null;

        this.secondOctetField.setOnFocusChangeListener(null);
        this.secondOctetField = null;

        this.thirdOctetField.setOnFocusChangeListener(null);
        this.thirdOctetField = null;

        this.fourthOctetField.setOnEditorActionListener(null);
        this.fourthOctetField.setOnFocusChangeListener(null);
        this.fourthOctetField = null;

        this.settingsButton.setOnClickListener(null);
        this.settingsButton = null;

        this.powerOnButton.setOnClickListener(null);
        this.powerOnButton = null;

        this.powerOffButton.setOnClickListener(null);
        this.powerOffButton = null;

        super.onCancel();
    }

    @Override
    public void onAttach(final Page page) {
        super.onAttach(page);
        this.fillIpFromDevice();
        // The first fill is done directly, so registering afterwards only covers later resumes.
        NetworkMonitor.addListener(this);
    }

    @Override
    public void initViews(final int listId) {
        super.initViews(listId);
        this.addMenuButton();
        // This listener is shared by the first three fields. For an octet that isValidOctet
        // accepts, it moves focus right and returns false, so the action is not consumed.
        // Otherwise it shows the octet error and returns true, consuming the action so focus stays
        // in the bad field.
        final TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                if (StringUtils.isValidOctet(textView.getText().toString())) {
                    // Relies on the next octet field lying to the right in the layout.
                    textView.requestFocus(View.FOCUS_RIGHT);
                    return false;
                } else {
                    ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.ip_error_title), StringResources.getString(AppResources.StringIds.ip_octet_error)));
                }
                return true;
            }
        };

        this.firstOctetField = this.findViewById(AppResources.ViewIds.ip_octet_1);
        // Making the field focusable in touch mode lets a tap give it focus and the keyboard.
        this.firstOctetField.setFocusableInTouchMode(true);
        this.firstOctetField.setFocusable(true);
        this.firstOctetField.setOnFocusChangeListener(this.getFocusListener());
        this.firstOctetField.setOnEditorActionListener(actionListener);

        this.secondOctetField = this.findViewById(AppResources.ViewIds.ip_octet_2);
        this.secondOctetField.setFocusableInTouchMode(true);
        this.secondOctetField.setFocusable(true);
        this.secondOctetField.setOnFocusChangeListener(this.getFocusListener());
        this.secondOctetField.setOnEditorActionListener(actionListener);

        this.thirdOctetField = this.findViewById(AppResources.ViewIds.ip_octet_3);
        this.thirdOctetField.setFocusableInTouchMode(true);
        this.thirdOctetField.setFocusable(true);
        this.thirdOctetField.setOnFocusChangeListener(this.getFocusListener());
        this.thirdOctetField.setOnEditorActionListener(actionListener);

        this.fourthOctetField = this.findViewById(AppResources.ViewIds.ip_octet_4);
        this.fourthOctetField.setFocusableInTouchMode(true);
        this.fourthOctetField.setFocusable(true);
        this.fourthOctetField.setOnFocusChangeListener(this.getFocusListener());
        // The fourth field commits the address. If its own octet is rejected, nothing happens and
        // the action is still consumed. If it is accepted, all four texts are joined and checked
        // with isValidIp, and only a passing address is stored.
        this.fourthOctetField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                if (StringUtils.isValidOctet(textView.getText().toString())) {
                    final String ipAddress = String.format(Locale.US, "%s.%s.%s.%s", ExtDeviceIpManualView.this.firstOctetField.getText().toString(), ExtDeviceIpManualView.this.secondOctetField.getText().toString(), ExtDeviceIpManualView.this.thirdOctetField.getText().toString(), ExtDeviceIpManualView.this.fourthOctetField.getText().toString());
                    if (!StringUtils.isEmpty(ipAddress) && StringUtils.isValidIp(ipAddress)) {
                        // Releases the host's touch handling for the field before the device
                        // changes.
                        ViewHandlerProvider.hostConsumesTouch(false, ExtDeviceIpManualView.this.fourthOctetField);
                        // Makes the typed address the current network device, which
                        // fillIpFromDevice reads back on the next resume.
                        ExternalDeviceControl.setNetworkDevice(ExtNetworkDevice.createExtNetworkDevice(ipAddress));
                        ExtDeviceIpManualView.this.setControlsEnabled(true);
                    } else {
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.ip_error_title), StringResources.getString(AppResources.StringIds.ip_address_error)));
                    }
                }
                return true;
            }
        });
        // Shows a GO key on the fourth field's keyboard only when AppInfo asks for it. Otherwise
        // the field keeps its default action.
        if (AppInfo.useGoImeAction()) {
            this.fourthOctetField.setImeOptions(EditorInfo.IME_ACTION_GO);
        }

        this.settingsButton = this.findViewById(AppResources.ViewIds.settings_button);
        // The settings button may be absent from the layout, so its listener is set only when it
        // is found.
        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // Opens the settings page for the same device id in the default mode with a
                    // fixed title. It copies this page's parent id, so both pages share one
                    // parent.
                    final ExtDeviceSettingsPage page = new ExtDeviceSettingsPage(ExtDeviceIpManualView.this.getController().getDeviceId(), ExtDeviceSettingsPage.getDefaultMode()) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.ext_device_settings_title);
                        }
                    };
                    page.setParentId(ExtDeviceIpManualView.this.getController().getParentId());
                    ViewHandlerProvider.pushView(page);
                }
            });
        }

        // Each power button requests one power state from ExternalDeviceControl when clicked. Its
        // icon is set here rather than in the layout.
        this.powerOnButton = this.findViewById(AppResources.ViewIds.power_on_button);
        this.powerOnButton.setImageResource(AppResources.ColorIds2.power_on_icon);
        this.powerOnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_ON);
            }
        });
        this.powerOffButton = this.findViewById(AppResources.ViewIds.power_off_button);
        this.powerOffButton.setImageResource(AppResources.ColorIds2.power_off_icon);
        this.powerOffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_OFF);
            }
        });
    }
}
