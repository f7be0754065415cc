package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.IndexedItemList;
import unnamed.Page;
import unnamed.PlayerSettingsPage;
import unnamed.SubtitledItem;

/**
 * The settings' device list (PlayersSettingsScreen's view, layout players_view): one row a configurable
 * device on the network (its name, its model below), each row keeping its DeviceConfigWrapper under
 * device_config, so the page sorts the rows into its category sections. The list is made again while it is
 * shown whenever a device comes, goes or changes.
 * PlayersSettingsScreen names it and only calls initViews. A row
 * opens its device's settings (PlayerSettingsPage and its PlayerView).
 */
public class PlayersView extends BaseSettingsListView {

    private final DeviceDetector deviceWatcher = new DeviceDetector() {
        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask() | ConfigEventType.CONFIG_UPDATED.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void bind(int deviceId, ConfigEventType event) {
            // Events come on the library's thread; the list is made on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isAttached()) {
                        loadDevices();
                    }
                }
            });
        }

        @Override
        public String getName() {
            return "PlayersView";
        }
    };

    public PlayersView(Context context) {
        super(context);
    }

    public PlayersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        DetectorRegistry.register(deviceWatcher);
        loadDevices();
    }

    @Override
    public void onDetach() {
        DetectorRegistry.unregister(deviceWatcher);
        super.onDetach();
    }

    private void loadDevices() {
        final IndexedItemList list = getDataSet();
        clearItems();
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper device) {
                SubtitledItem item = new SubtitledItem(device.getDeviceName(), device.getModelName());
                item.putExtraValue(AppResources.ViewIds.device_config, device);
                final int deviceId = device.getDeviceId();
                // A row opens its device's settings (PlayerSettingsPage and its PlayerView).
                item.setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        PlayerSettingsPage page = new PlayerSettingsPage(deviceId);
                        page.setContainerId(list.getContainerId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                addItem(item);
            }
        });
        list.assignSortFields();
        list.sortItems();
        list.updateSectionHeaders();
        onRefresh();
    }
}
