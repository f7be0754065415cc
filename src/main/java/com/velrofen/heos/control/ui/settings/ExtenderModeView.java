/*
 * Shows two check rows that say whether a device works as a wired extender or joins the network,
 * with the checkmark following the stored config's isEthernet flag. initViews creates both rows,
 * onAttach adds them and reads the mode, and onCancel drops them. Tapping the unchecked row starts
 * the matching setup flow through ServiceLocator, while tapping the row already checked does
 * nothing. While attached, the view re-reads the mode on each UI_RESUME event.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.settings.wizard.extend.ExtendPresenter;
import com.velrofen.heos.control.ui.settings.wizard.network.NetworkSetupStep;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ExtenderModeItem;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class ExtenderModeView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    private MenuItem2 extenderItem;
    private MenuItem2 networkItem;

    public ExtenderModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtenderModeView(Context context) {
        super(context);
    }

    /**
     * When no config exists for the device id, the rows keep their current marks.
     */
    private void refreshMode() {
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getDataSet().getDeviceId());
        if (deviceConfig != null) {
            applyMode(deviceConfig.isEthernet());
        }
    }

    /**
     * Exactly one row ends up checked. With hardwired true, the extender row gets the checkmark
     * and the network row gets icon 0; with false, the marks are swapped. iconId is reused for
     * both rows, and is cleared only in the hardwired case.
     */
    private void applyMode(boolean hardwired) {
        MenuItem2 menuItem = this.extenderItem;
        int iconId = AppResources.DrawableIds.checkmark;
        menuItem.setIconResId(hardwired ? iconId : 0);
        this.extenderItem.setChecked(hardwired);
        menuItem = this.networkItem;
        if (hardwired) {
            iconId = 0;
        }
        menuItem.setIconResId(iconId);
        this.networkItem.setChecked(!hardwired);
        onRefresh();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
        if (networkEvent == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refreshMode();
        }
    }

    @Override
    public ExtenderModeItem getDataSet() {
        return (ExtenderModeItem) super.getDataSet();
    }

    @Override
    public void onDetach() {
        // Pairs with register in onAttach.
        NetworkMonitor.unregister(this);
        clearItems();
        super.onDetach();
    }

    @Override
    public void onCancel() {
        // The rows are created again only by initViews.
        this.networkItem = null;
        this.extenderItem = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The network row is listed above the extender row.
        addItem(this.networkItem);
        addItem(this.extenderItem);
        onRefresh();
        refreshMode();
        NetworkMonitor.register(this);
    }

    @Override
    public void initViews(int viewCode) {
        super.initViews(viewCode);
        addMenuButton();
        this.extenderItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.extender_mode_extend), 0).setItemCode(AppResources.LayoutIds.settings_check_item).setItemAction(new Runnable() {
            @Override
            public void run() {
                // The check keeps the extend flow from starting again for the mode already in use.
                if (!ExtenderModeView.this.extenderItem.isChecked()) {
                    ((ExtendPresenter) ServiceLocator.get(ExtendPresenter.class)).startPlug(ExtenderModeView.this.getDataSet().getDeviceId());
                }
            }
        });
        this.networkItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.extender_mode_network), 0).setItemCode(AppResources.LayoutIds.settings_check_item).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Same guard as the extender row: network setup starts only when the device is not
                // already in network mode.
                if (!ExtenderModeView.this.networkItem.isChecked()) {
                    ((NetworkSetupStep) ServiceLocator.get(NetworkSetupStep.class)).initialize(ExtenderModeView.this.getDataSet().getDeviceId());
                }
            }
        });
    }
}
