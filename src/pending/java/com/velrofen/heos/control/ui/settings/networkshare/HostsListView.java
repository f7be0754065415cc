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
import unnamed.Alert;
import unnamed.AppLog;
import unnamed.ConfigDeviceEvent;
import unnamed.ConfigDeviceObserver;
import unnamed.ConfigDeviceObservers;
import unnamed.DialogButton;
import unnamed.DialogManager;
import unnamed.HostItem;
import unnamed.HostsListPage;
import unnamed.ListItem;
import unnamed.LocalizedStrings;
import unnamed.NetworkShare;
import unnamed.Page;
import unnamed.SetupDevice;
import unnamed.SetupDevices;
import unnamed.StringUtils;
import unnamed.Visitor;

/**
 * HostsListView - A list view showing the devices that have a network share.
 */
public class HostsListView extends BaseDataListView implements NetworkShare.Listener {
    /** This member is used to keep tabs on how a network share changes **/
    private ConfigDeviceObserver statusWatcher;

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
    private NetworkShare findShare(int index) {
        SetupDevice device = SetupDevices.find(index);

        return (device != null) ? device.getNetworkShare() : null;
    }

    /**
     * Confirms with the user that they intend to delete a network share.
     */
    private void confirmDeleteShare() {
        String msg;

        SetupDevice device = SetupDevices.find(selectedIndex);

        if (device != null) {
            device.refresh();
        } else {
            // The result is dropped, so this branch has no effect.
            getResources().getString(AppResources.StringIds.default_device_name);
        }

        final NetworkShare ns = (device != null) ? device.getNetworkShare(): null;

        // A share that exists but is not configured goes straight to the add page without
        // confirmation.
        if ((device != null) && (ns != null) && ns.isConfigured()) {
            final DialogButton.Action buttonAction = new DialogButton.Action() {
                @Override
                public void onClick() {
                    AppLog.log("NetworkShare",
                            String.format(Locale.US, "Delete Share - Name - %s", ns.getName()));

                    int r = ns.deleteShare();
                    AppLog.log("NetworkShare",
                            String.format(Locale.US, "Delete Share - Return - %d", r));

                    if (!DialogManager.isSuccess(r)) {
                        DialogManager.show(DialogManager.createErrorAlert(r));
                    }

                    ViewHandlerProvider.pushView(new AddSharePage(selectedIndex));
                }
            };

            msg = String.format(Locale.getDefault(),
                    LocalizedStrings.get(AppResources.StringIds.delete_host_share_confirm), device.getName(), StringUtils.sanitize(ns.getName()));

            {
                DialogManager.show(new Alert(
                        LocalizedStrings.get(AppResources.StringIds.network_share_title), msg)
                        .addButton(new DialogButton(
                                LocalizedStrings.get(AppResources.StringIds.cancel), null, DialogButton.Type.NEGATIVE))
                        .addButton(new DialogButton(
                                LocalizedStrings.get(AppResources.StringIds.delete_share), buttonAction, DialogButton.Type.POSITIVE)));
            }
        } else {
            ViewHandlerProvider.pushView(new AddSharePage(selectedIndex));
        }
    }

    @Override
    public void onStatusUpdated(NSStatus nsStatus) {
        clearItems();
        refreshHostList();
    }

    /**
     * The list covers all devices, so every event applies while active.
     */
    @Override
    public boolean appliesTo(int deviceId) {
        return isActive();
    }

    @Override
    public void detach() {
        ConfigDeviceObservers.unregister(statusWatcher);
        NetworkShare.removeListener(this);

        super.detach();
    }

    @Override
    public HostsListPage getDataSet() {
        return (HostsListPage) super.getDataSet();
    }

    /**
     * Triggers a refresh of the items
     */
    public void refreshHostList() {
        clearItems();
        SetupDevices.forEach(new Visitor<SetupDevice>() {
            @Override
            public void visit(SetupDevice device) {
                // A device is listed only when it offers a share object, whether or not it is
                // configured.
                if ((device != null) && (findShare(device.getId()) != null)) {
                    ListItem item = new HostItem(
                            device.getName(),
                            0);
                    item.setItemCode(AppResources.LayoutIds.item_host);
                    // Extra slot 1 holds the device id that onItemClick reads back.
                    item.putExtraValue(1, device.getId());
                    HostsListView.this.addItem(item);
                }
            }
        });
        notifyDataChanged();
    }

    @Override
    public void onIndexUpdated(NSIndexStatus nsIndexStatus) {
        AppLog.log("NetworkShare",
                String.format(Locale.US, "HostListsView - Index Status(%d)", nsIndexStatus.getCode()));
    }

    @Override
    public void onCancel() {
        statusWatcher = null;

        super.onCancel();
    }

    @Override
    public void onError(NSError nsError) {
        AppLog.log("NetworkShare",
                String.format(Locale.US, "HostListsView - Error(%d)", nsError.getCode()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        ListItem item = (ListItem) parent.getAdapter()
                .getItem(position);

        if (item instanceof HostItem) {
            // Id 0 counts as no device and is ignored.
            selectedIndex = (Integer)((HostItem) item).getExtraValue(1);

            if (selectedIndex != 0) {
              confirmDeleteShare();
            }

            notifyDataChanged();
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void attach(Page page) {
        super.attach(page);

        ConfigDeviceObservers.register(statusWatcher);
        NetworkShare.addListener(this);

        refreshHostList();
    }

    @Override
    public void initViews(int viewIndex) {
        super.initViews(viewIndex);
        addMenuButton();

        statusWatcher = new ConfigDeviceObserver() {
            @Override
            public boolean isEnabled() {
                return super.isEnabled() && HostsListView.this.isActive();
            }

            @Override
            public int getEventMask() {
                // Both CONFIG_IN and CONFIG_OUT rebuild the list, since devices coming or going
                // change the hosts shown.
                return (ConfigDeviceEvent.CONFIG_IN.getFlag() |
                        ConfigDeviceEvent.CONFIG_OUT.getFlag());
            }

            @Override
            public int getDeviceId() {
                // Device id 0 here stands for observing all devices rather than one.
                return 0;
            }

            @Override
            public boolean isOneShot() {
                return false;
            }

            @Override
            public void onDeviceChanged(int deviceId,
                          ConfigDeviceEvent changeEvent) {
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
