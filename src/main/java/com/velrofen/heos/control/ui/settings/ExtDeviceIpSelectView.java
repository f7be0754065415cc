/*
 * Lists the network devices in the page's external device config, followed by an "enter IP
 * manually" entry, and marks the device in use. refreshDeviceList rebuilds the rows on attach and
 * on each UI_RESUME. It then runs a DeviceSelectAction for the configured device, or for null when
 * the config's control type differs from ExternalDeviceControl's option. That action stores the
 * device, highlights and checks its row, and enables the settings and power buttons only when the
 * device is in the list. Tapping a row runs the same action for that row's device, while the
 * manual entry pushes ExtDeviceIpManualPage.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.ExtNetworkDevice;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Iterator;
import java.util.List;

import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ExtDeviceIpManualPage;
import unnamed.ExtDeviceSettingsPage;
import unnamed.ExternalDeviceConfig;
import unnamed.ExternalDeviceControl;
import unnamed.MenuItem2;
import unnamed.NetworkControlPage;
import unnamed.NetworkDeviceItem;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextActionItem;

public class ExtDeviceIpSelectView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    private View settingsButton;
    private ImageView powerOnButton;
    private ImageView powerOffButton;
    /**
     * Set only by refreshDeviceList when a config exists. Row positions in the adapter follow its
     * order, which indexOfDevice depends on.
     */
    private List<ExtNetworkDevice> deviceList;

    public ExtDeviceIpSelectView(final Context context) {
        super(context);
    }

    public ExtDeviceIpSelectView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    /**
     * Grey with reduced alpha fades the power icons when disabled, and white leaves them
     * unchanged. The settings button only gets its enabled state.
     */
    private void setControlsEnabled(final boolean enabled) {
        int colorFilter = 0x77777777; // dimmed grey
        if (enabled) {
            colorFilter = 0xFFFFFFFF; // white
        }

        this.settingsButton.setEnabled(enabled);
        this.powerOnButton.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
        this.powerOnButton.setEnabled(enabled);
        this.powerOffButton.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
        this.powerOffButton.setEnabled(enabled);
    }

    private ExternalDeviceConfig getSelectedDeviceInfo() {
        final DeviceConfigWrapper openedDeviceConfig = DeviceConfigProvider.getDevice(this.getDataSet().getDeviceId());
        if (openedDeviceConfig != null) {
            return openedDeviceConfig.getExternalDeviceConfig();
        }
        return null;
    }

    /**
     * Rows 0 to n-1 are the config's devices in list order, and the manual entry is always added
     * last at row n. selectDeviceIndex depends on this, so an index from deviceList also addresses
     * the matching row.
     */
    private void refreshDeviceList() {
        final ExternalDeviceConfig selectedDeviceInfo = this.getSelectedDeviceInfo();
        if (selectedDeviceInfo != null) {
            this.deviceList = selectedDeviceInfo.getDevices();
            this.getOrCreateAdapter().clear();
            for (final ExtNetworkDevice next : this.deviceList) {
                this.getOrCreateAdapter().add(new NetworkDeviceItem(next).setItemAction(new DeviceSelectAction(next)));
            }
            this.getOrCreateAdapter().add(new TextActionItem(StringResources.getString(AppResources.StringIds.enter_ip_manually), 0).setItemAction(new Runnable() {
                public void run() {
                    // Reads the config again at click time rather than using the one from the
                    // rebuild.
                    final ExternalDeviceConfig selectedDeviceInfo = ExtDeviceIpSelectView.this.getSelectedDeviceInfo();
                    if (selectedDeviceInfo != null) {
                        final ExtNetworkDevice device = selectedDeviceInfo.getConfiguredDevice();
                        final int indexOfDevice = ExtDeviceIpSelectView.this.indexOfDevice(device);
                        // The configured device is stored before the page is pushed, so the manual
                        // view's fillIpFromDevice finds it on attach. The page gets true when that
                        // device is not among the listed ones, for example when its IP was typed
                        // by hand.
                        ExternalDeviceControl.setNetworkDevice(device);
                        final ExtDeviceIpManualPage page = new ExtDeviceIpManualPage(ExtDeviceIpSelectView.this.getDataSet().getDeviceId(), indexOfDevice < 0);
                        page.setParentId(ExtDeviceIpSelectView.this.getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                }
            }));
            // A null device disables the buttons without touching the freshly added rows.
            final ExternalDeviceConfig refreshedDeviceInfo = this.getSelectedDeviceInfo();
            if (refreshedDeviceInfo != null) {
                ExtNetworkDevice device = null;
                if (refreshedDeviceInfo.getControlType() == ExternalDeviceControl.getControlOption()) {
                    device = refreshedDeviceInfo.getConfiguredDevice();
                }
                new DeviceSelectAction(device).run();
            }
        }
    }

    /**
     * Matches by getID through StringUtils.areEqual, not by object identity. Returns -1 for null
     * or no match. For example, with IDs [A, B, C], a device with ID B gives 1.
     */
    private int indexOfDevice(final ExtNetworkDevice extNetworkDevice) {
        if (extNetworkDevice != null) {
            int position = 0;
            for (final ExtNetworkDevice next : this.deviceList) {
                if (StringUtils.areEqual(extNetworkDevice.getID(), next.getID())) {
                    return position;
                }
                ++position;
            }
        }
        return -1;
    }

    /**
     * Walks every adapter row, including the manual entry. Only the row at the found index is
     * highlighted and checked, and every other row is cleared. For example, index 1 with three
     * devices marks row 1 and clears rows 0, 2 and 3. With -1 all rows are cleared and the list
     * does not scroll. Each row must be a MenuItem2, or the cast throws.
     */
    private int selectDeviceIndex(final ExtNetworkDevice extNetworkDevice) {
        final int indexOfDevice = this.indexOfDevice(extNetworkDevice);
        int position = 0;
        final Iterator<BindableItem> iterator = this.getItems2().iterator();
        while (iterator.hasNext()) {
            final MenuItem2 menuItem = (MenuItem2) iterator.next();
            int backgroundColorId;
            if (position == indexOfDevice) {
                backgroundColorId = AppResources.ColorIds2.selected_indicator;
            } else {
                backgroundColorId = 0;
            }
            menuItem.setHighlight(backgroundColorId);
            boolean checked = false;
            if (indexOfDevice == position) {
                checked = true;
            }
            menuItem.setChecked(checked);
            ++position;
        }
        if (indexOfDevice >= 0) {
            this.getListView().setSelection(indexOfDevice);
        }
        // Refreshes the list so the new highlight and checked states are drawn.
        this.onRefresh();
        return indexOfDevice;
    }

    @Override
    public void onNetworkEvent(final NetworkMonitor.NetworkEvent networkEvent) {
        if (networkEvent == NetworkMonitor.NetworkEvent.UI_RESUME) {
            this.refreshDeviceList();
        }
    }

    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
        // The rows are cleared on detach, and refreshDeviceList adds them again on the next
        // attach.
        this.clearItems();
        super.onDetach();
    }

    @Override
    public NetworkControlPage getDataSet() {
        return (NetworkControlPage) super.getDataSet();
    }

    @Override
    public void onCancel() {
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
        this.refreshDeviceList();
        NetworkMonitor.addListener(this);
    }

    @Override
    public void initViews(final int layoutId) {
        super.initViews(layoutId);
        this.addMenuButton();
        this.settingsButton = this.findViewById(AppResources.ViewIds.settings_button);
        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final ExtDeviceSettingsPage page = new ExtDeviceSettingsPage(ExtDeviceIpSelectView.this.getDataSet().getDeviceId(), ExtDeviceSettingsPage.getDefaultMode()) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.ext_device_settings_title);
                        }
                    };
                    page.setParentId(ExtDeviceIpSelectView.this.getDataSet().getParentId());
                    ViewHandlerProvider.pushView(page);
                }
            });
        }
        this.powerOnButton = this.findViewById(AppResources.ViewIds.power_on_button);
        // Unlike the manual view, this checks the result code and shows an error built from it
        // when the request does not succeed.
        this.powerOnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final int result = ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_ON);
                if (!ErrorController.isSuccess(result)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(result));
                }
            }
        });
        this.powerOffButton = this.findViewById(AppResources.ViewIds.power_off_button);
        this.powerOffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final int result = ExternalDeviceControl.queryPowerStatus(ExternalDeviceCapability.DevicePowerState.ED_POWER_OFF);
                if (!ErrorController.isSuccess(result)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(result));
                }
            }
        });
    }

    /**
     * Serves as each row's tap action and as the automatic selection after a rebuild.
     */
    private class DeviceSelectAction implements Runnable {
        private ExtNetworkDevice device;

        public DeviceSelectAction(final ExtNetworkDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            // The device is stored even when it is null or not in the list. Only the enabling of
            // the buttons depends on the device being found.
            ExternalDeviceControl.setNetworkDevice(this.device);
            final ExtDeviceIpSelectView view = ExtDeviceIpSelectView.this;
            boolean controlsEnabled = false;
            if (this.device != null && view.selectDeviceIndex(this.device) >= 0) {
                controlsEnabled = true;
            }
            view.setControlsEnabled(controlsEnabled);
        }
    }
}
