/*
 * Shows one list row per device whose network share configuration reports itself as configured,
 * plus an action button that opens a host list page for adding a share. requestShares walks every
 * device from DeviceConfigProvider and hands each configured one to showShareList, which adds a
 * row and refreshes the list. The list is rebuilt from scratch whenever a network share status
 * update arrives or the config observer fires: clearItems runs first, then requestShares.
 * initViews must run before onAttach, because onAttach registers the observer that initViews
 * creates. onDetach unregisters that observer and the share observer.
 */
package com.velrofen.heos.control.ui.settings.networkshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.HostsListPage;
import unnamed.AnalyticsScreen;
import unnamed.BaseFragmentPage;
import unnamed.Callback3;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.ConfigEventType;
import unnamed.Logger4;
import unnamed.NetworkSharesPage;

import unnamed.NetworkShareItem;
import unnamed.NetworkShareListItem;
import unnamed.NetworkShareWrapper;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.BindableItem;

public class NetworkSharesView extends BaseDataListView implements NetworkShareWrapper.Listener {

    private AutoFitTextView actionText;
    private DeviceDetector configObserver;

    /**
     * Static bridge into the private showShareList, used by the anonymous callback in
     * requestShares.
     */
    static void populateShareList(final NetworkSharesView view,
                                  DeviceConfigWrapper device,
                                  NetworkShareWrapper shareConfig) {
        view.showShareList(device, shareConfig);
    }

    static void refreshShares(NetworkSharesView view) {
        view.requestShares();
    }

    /**
     * Builds the row from the normalized share name and the device id, and tapping the row runs a
     * ShareDetailOpener for that id. onRefresh runs after every added row, so a pass over three
     * configured devices refreshes the list three times.
     */
    private void showShareList(DeviceConfigWrapper device, NetworkShareWrapper shareConfig) {
        BindableItem item =
                new NetworkShareListItem(
                        StringUtils.normalize(shareConfig.getName()), device.getDeviceId());
        item.setItemAction(new ShareDetailOpener(device.getDeviceId()));
        addItem(item);
        this.onRefresh();
    }

    /**
     * Does not clear existing rows itself; each rebuild path in this class calls clearItems before
     * calling this.
     */
    private void requestShares() {
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void onResult(final DeviceConfigWrapper device) {
                // Null devices, devices with no share config and devices whose config is not
                // configured produce no row.
                if (device != null) {
                    NetworkShareWrapper config = device.getNetworkShareConfig();
                    if (config != null && config.isConfigured()) {
                        populateShareList(NetworkSharesView.this, device, config);
                    }
                }
            }
        });
    }

    @Override
    public void onIndexUpdated(NetworkShareCapability.NSIndexStatus status) {
    }

    @Override
    public void onStatusUpdated(NetworkShareCapability.NSStatus status) {
        clearItems();
        requestShares();
    }

    @Override
    public void onError(NetworkShareCapability.NSError error) {
        Logger4.error("NetworkShare",
                      String.format(Locale.US, "NetworkSharesView - Error(%d)", error.getCode()));
    }

    @Override
    public String getEmptyText() {
        return StringResources.getString(AppResources.StringIds.noNetworkShares);
    }

    @Override
    public boolean appliesTo(int option) {
        return super.isActive();
    }

    @Override
    public void onDetach() {
        DetectorRegistry.unregister(configObserver);
        NetworkShareWrapper.removeObserver(this);
        clearItems();
        super.onDetach();
    }

    @Override
    public NetworkSharesPage getDataSet() {
        return (NetworkSharesPage)super.getDataSet();
    }

    @Override
    public void onCancel() {
        configObserver = null;
        actionText.setOnClickListener(null);
        actionText = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page param) {
        super.onAttach(param);
        DetectorRegistry.register(configObserver);
        NetworkShareWrapper.addObserver(this);
        actionText = (AutoFitTextView)this.findViewById(AppResources.ViewIds.actionButton);
        actionText.setText(StringResources.getString(AppResources.StringIds.addNetworkShare));
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host list page is tagged with this data set's index as its source id.
                BaseFragmentPage addPage = new HostsListPage();
                addPage.setSourceId(getDataSet().getIndex());
                ViewHandlerProvider.pushView(addPage);
            }
        });
        requestShares();
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        addMenuButton();

        // Created here but only registered in onAttach; it counts as active only while this view
        // is active as well.
        configObserver = new DeviceDetector() {
            @Override
            public boolean isActive() {
                return (super.isActive() && NetworkSharesView.this.isActive());
            }

            @Override
            public int getCount() {
                // Subscribes to both CONFIG_IN and CONFIG_OUT events by OR-ing their masks into
                // one bit set.
                return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
            }

            @Override
            public int getPosition() {
                return 0;
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public void bind(int event, ConfigEventType type) {
                NetworkSharesView.this.clearItems();
                refreshShares(NetworkSharesView.this);
            }

            @Override
            public String getName() {
                return "NetworkShare-NetworkSharesView";
            }
        };
    }

    public NetworkSharesView(Context context) { super(context); }
    public NetworkSharesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the detail page for the id given at construction, which showShareList takes from the
     * device id.
     */
    private class ShareDetailOpener implements Runnable {
        int shareIndex;

        public ShareDetailOpener(int shareIndex) {
            this.shareIndex = shareIndex;
        }

        @Override
        public void run() {
            // Sets host navigation to the share detail screen before pushing the page, which gets
            // the same source id as the add page.
            ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsNetworkSharesDetail);
            BaseFragmentPage detailPage = new NetworkShareItem(shareIndex);
            detailPage.setSourceId(getDataSet().getIndex());
            ViewHandlerProvider.pushView(detailPage);
        }
    }
}
