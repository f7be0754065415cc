/*
 * Lists every known device that returns a share config and lets the user pick one. A device with a
 * configured share first gets a confirm-delete dialog, and any other device opens the add-share
 * page directly. Each list item stores its device id under extra key 1, and onItemClick reads it
 * into selectedIndex for confirmDeleteShare. The list is rebuilt on attach, on any share status
 * update, and when the DeviceDetector sees a CONFIG_IN or CONFIG_OUT event. onAttach registers the
 * detector and observer, and onDetach removes them.
 */
package com.velrofen.heos.control.ui.settings.networkshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.NetworkShareCapability.NSError;
import com.velrelor.aios.aci.NetworkShareCapability.NSIndexStatus;
import com.velrelor.aios.aci.NetworkShareCapability.NSStatus;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AddSharePage;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.ConfigEventType;
import unnamed.DeviceDetector;
import unnamed.DetectorRegistry;
import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.HostsListPage;
import unnamed.BindableItem;
import unnamed.StringResources;
import unnamed.NetworkShareWrapper;
import unnamed.Page;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.StringUtils;
import unnamed.Callback3;

/**
 * HostsListView - A list view showing the devices that have a network share.
 */
public class HostsListView extends BaseDataListView implements NetworkShareWrapper.Listener {
    /** This member is used to keep tabs on how a network share changes **/
    private DeviceDetector statusWatcher;

    /** The id of the selected device **/
    private int selectedIndex = 0;

    /**
     * Creates a new instance from the provided context.
     *
     * @param context A Context object for accessing application and/or device resources.
     */
    public HostsListView(Context context) {
        super(context);
    }

    /**
     * Creates a new instance from the provided context and attribute set.
     *
     * @param context A Context object for accessing application and/or device resources.
     * @param attrs An AttributeSet holding the layout attributes for this view.
     */
    public HostsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return The share of the given device, or null if there is none.
     */
    private NetworkShareWrapper findShare(int index) {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(index);

        // Returns null when the device is unknown. Otherwise it returns whatever share config the
        // device gives, which may itself be null.
        return (device != null) ? device.getNetworkShareConfig() : null;
    }

    /**
     * Confirms with the user that they intend to delete a network share.
     */
    private void confirmDeleteShare() {
        String msg;

        // Looks up the device picked in onItemClick.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(selectedIndex);

        if (device != null) {
            // initConfigs is called on the device before its share config is read below.
            device.initConfigs();
        } else {
            getResources().getString(AppResources.StringIds.default_device_name);
        }

        final NetworkShareWrapper ns = (device != null) ? device.getNetworkShareConfig(): null;

        // The dialog appears only for a known device whose share config reports isConfigured. In
        // every other case, the add page opens at once for the same id.
        if ((device != null) && (ns != null) && ns.isConfigured()) {
            final ActionButton.ButtonAction buttonAction = new ActionButton.ButtonAction() {
                @Override
                public void onClick() {
                    Logger4.log("NetworkShare",
                            String.format(Locale.US, "Delete Share - Name - %s", ns.getName()));

                    // After the delete, the add page opens for the device even when the code is a
                    // failure, right after that error is shown.
                    int result = ns.deleteShare();
                    Logger4.log("NetworkShare",
                            String.format(Locale.US, "Delete Share - Return - %d", result));

                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                    }

                    ViewHandlerProvider.pushView(new AddSharePage(selectedIndex));
                }
            };

            // The message is formatted with the device name first, then the normalized share name.
            msg = String.format(Locale.getDefault(),
                    StringResources.getString(AppResources.StringIds.delete_host_share_confirm), device.getDeviceName(), StringUtils.normalize(ns.getName()));

            {
                // Cancel is the negative button and has no action; Delete share is the positive
                // button and runs buttonAction.
                ErrorController.showError(new ErrorMessage(
                        StringResources.getString(AppResources.StringIds.network_share_title), msg)
                        .addButton(new ActionButton(
                                StringResources.getString(AppResources.StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE))
                        .addButton(new ActionButton(
                                StringResources.getString(AppResources.StringIds.delete_share), buttonAction, ActionButton.ButtonType.POSITIVE)));
            }
        } else {
            ViewHandlerProvider.pushView(new AddSharePage(selectedIndex));
        }
    }

    @Override
    public void onStatusUpdated(NSStatus nsStatus) {
        // Any status value clears the list and rebuilds it from the current devices.
        clearItems();
        refreshHostList();
    }

    @Override
    public boolean appliesTo(int deviceId) {
        // Applies to any device id while the view is active, since the list covers all devices.
        return isActive();
    }

    @Override
    public void onDetach() {
        // These calls undo the two registrations made in onAttach.
        DetectorRegistry.unregister(statusWatcher);
        NetworkShareWrapper.removeObserver(this);

        super.onDetach();
    }

    @Override
    public HostsListPage getDataSet() {
        return (HostsListPage) super.getDataSet();
    }

    /**
     * Triggers a refresh of the items
     */
    public void refreshHostList() {
        // The list starts empty, then gets one item per device whose share config is non-null,
        // configured or not. For example, three devices of which two return a config give two
        // rows.
        clearItems();
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void visit(DeviceConfigWrapper device) {
                if ((device != null) && (findShare(device.getDeviceId()) != null)) {
                    BindableItem item = new MenuItem2(
                            device.getDeviceName(),
                            0);
                    item.setItemCode(AppResources.LayoutIds.item_host);
                    // The device id is stored under key 1, where onItemClick reads it.
                    item.putExtraValue(1, device.getDeviceId());
                    HostsListView.this.addItem(item);
                }
            }
        });
        // The list redraws once, after every device has been visited.
        onRefresh();
    }

    @Override
    public void onIndexUpdated(NSIndexStatus nsIndexStatus) {
        // Index status is only logged; the list is not rebuilt.
        Logger4.log("NetworkShare",
                String.format(Locale.US, "HostListsView - Index Status(%d)", nsIndexStatus.getCode()));
    }

    @Override
    public void onCancel() {
        // Only the reference is dropped here; unregistering the detector happens in onDetach.
        statusWatcher = null;

        super.onCancel();
    }

    @Override
    public void onError(NSError nsError) {
        // Errors are only logged; no dialog is shown.
        Logger4.log("NetworkShare",
                String.format(Locale.US, "HostListsView - Error(%d)", nsError.getCode()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        BindableItem item = (BindableItem) parent.getAdapter()
                .getItem(position);

        if (item instanceof MenuItem2) {
            // Reads the device id stored under key 1. A value of 0 skips both the dialog and the
            // add page.
            selectedIndex = (Integer)((MenuItem2) item).getExtraValue(1);

            if (selectedIndex != 0) {
              confirmDeleteShare();
            }

            // The list redraws after every host click, whether or not a dialog or page followed.
            onRefresh();
        } else {
            // Items that are not MenuItem2 keep the base click handling.
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        DetectorRegistry.register(statusWatcher);
        NetworkShareWrapper.addObserver(this);

        // The list is rebuilt on every attach, so it matches the devices known at that moment.
        refreshHostList();
    }

    @Override
    public void initViews(int viewIndex) {
        super.initViews(viewIndex);
        addMenuButton();

        statusWatcher = new DeviceDetector() {
            @Override
            public boolean isActive() {
                // Reports active only while both the detector base and this view are active.
                return super.isActive() && HostsListView.this.isActive();
            }

            @Override
            public int getCount() {
                // The CONFIG_IN and CONFIG_OUT flags are OR-ed together, so events of either type
                // reach bind.
                return (ConfigEventType.CONFIG_IN.getFlag() |
                        ConfigEventType.CONFIG_OUT.getFlag());
            }

            @Override
            public int getPosition() {
                // Returns 0 instead of a device id, unlike the detectors in AddShareView and
                // DetailsView.
                return 0;
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public void bind(int deviceId,
                          ConfigEventType changeEvent) {
                // Every matching event rebuilds the whole host list.
                HostsListView.this.clearItems();
                HostsListView.this.refreshHostList();
            }

            @Override
            public String getName() {
                return "NetworkShare-HostsListView";
            }
        };
    }
}
