/*
 * Page model behind the Wi-Fi scan results screen: it turns the access points held in a
 * WifiScanModel into WifiInfoItem rows and keeps them ordered by a chosen field and direction.
 * startScan listens on the model, then asks the device for playerId to start configuring with a
 * ScanConfigObserver bound to the same model. On the first notification it clears and rebuilds the
 * rows. Every change to rows or ordering ends by calling the ItemsListener, if one is set, so the
 * attached view can redraw.
 */
package com.velrofen.heos.control.ui.settings.networktools;

import java.util.Locale;

import unnamed.AccessPointInfo;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.PlayerManager;
import unnamed.ScanConfigObserver;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.Tracker;
import unnamed.WifiInfoItem;
import com.velrofen.heos.phone.AppResources;

public class WifiScanResultsList extends BasePage2 {
    /**
     * Sort option codes read by compareItems and getSortOptionName.
     */
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_SIGNAL = 1;
    public static final int SORT_BY_SECURITY = 2;
    public static final int SORT_BY_CHANNEL = 3;
    private int playerId;
    private int sortOption = SORT_BY_NAME;
    private boolean ascending = true;
    private ItemsListener listener;
    private WifiScanModel scanState;

    public static interface ItemsListener {
        void onRefresh();
    }

    static WifiScanModel getScanState(WifiScanResultsList list) {
        return list.scanState;
    }

    /**
     * Appends rows for the model's current results without clearing, then sorts and notifies;
     * startScan's callback calls clear first so old rows are not kept alongside new ones.
     */
    private void rebuildItems() {
        for (AccessPointInfo info : scanState.getResults()) {
            addItem(new WifiInfoItem(info));
        }
        sortItems();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    static void triggerRebuild(WifiScanResultsList list) {
        list.rebuildItems();
    }

    /**
     * Codes outside the four constants fall back to the name label, matching compareItems, which
     * sorts unknown codes by SSID.
     */
    public static String getSortOptionName(int option) {
        switch (option) {
            case SORT_BY_SIGNAL:
                return StringResources.getString(AppResources.StringIds.sortBySignal);
            case SORT_BY_SECURITY:
                return StringResources.getString(AppResources.StringIds.sortBySecurity);
            case SORT_BY_CHANNEL:
                return StringResources.getString(AppResources.StringIds.sortByChannel);
            default:
                return StringResources.getString(AppResources.StringIds.sortByName);
        }
    }

    public WifiScanResultsList(int playerId, WifiScanModel scanState) {
        this.playerId = playerId;
        this.scanState = scanState;

        rebuildItems(); // populate any previous results if available
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.wifiScanResults;
    }

    public int getPlayerId() {
        return playerId;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getSortOption() {
        return sortOption;
    }

    @Override
    public String getTitle() {
        // Prefers the live player's name, falls back to the configured device's name, and returns
        // an empty title when neither lookup finds this id.
        DevicePlayer player = PlayerManager.getPlayerById(getPlayerId());
        if (player != null) {
            return player.getDeviceName();
        }

        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getPlayerId());
        if (device != null) {
            return device.getDeviceName();
        }

        return "";
    }

    @Override
    public WifiScanResultsView getView() {
        WifiScanResultsView view =
                (WifiScanResultsView)createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void startScan() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getPlayerId());
        // With no configured device for this id nothing happens, not even the progress tracker.
        if (device != null) {
            Tracker.raise(new Tracker(16)
                                  .setMessage(StringResources.getString(AppResources.StringIds.scanning)));
            // Set before reset and startConfiguring because the model only posts when a listener
            // is present at the moment it is notified. The first notification, from either
            // onScanStarted or setResults, removes the listener, replaces the rows and dismisses
            // tracker 16, so later notifications do nothing here.
            getScanState(this).setListener(new WifiScanModel.ScanListener() {
                @Override
                public void onScanFinished() {
                    getScanState(WifiScanResultsList.this).setListener(null);
                    clear();
                    triggerRebuild(WifiScanResultsList.this);
                    Tracker.dismiss(16);
                }
            });
            // Clears the old request id and results so the rows rebuilt after this scan come only
            // from the new one.
            getScanState(this).reset();
            int result = device.startConfiguring(new ScanConfigObserver(getPlayerId(),
                                                                        getScanState(this)), true, false);
            if (!ErrorController.isSuccessCode(result)) {
                // On failure the tracker is closed and the listener is removed.
                getScanState(this).setListener(null);
                Tracker.dismiss(16);
                Logger4.error("Wifi Scan",
                             String.format(Locale.US, "results refresh: startConfiguring SYNC Error: %d", result));
            }
        }
    }

    public void setListener(ItemsListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the field or the direction re-sorts the existing rows without re-reading the model,
     * then notifies the listener.
     */
    public void setSortOption(int option) {
        sortOption = option;
        sortItems();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        sortItems();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    protected int compareItems(BindableItem lhs, BindableItem rhs) {
        if (lhs instanceof SubtitledItem) {
            return -1;
        } else if (rhs instanceof SubtitledItem) {
            return 1;
        } else {
            AccessPointInfo lhapi = ((WifiInfoItem) lhs).getInfo();
            AccessPointInfo rhapi = ((WifiInfoItem) rhs).getInfo();
            int result;
            switch (sortOption) {
                case SORT_BY_SIGNAL:
                    if (lhapi.getSignal() == rhapi.getSignal()) {
                        result = 0;
                    } else if (lhapi.getSignal() > rhapi.getSignal()) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                    break;
                case SORT_BY_SECURITY:
                    if (lhapi.getSecurity() == rhapi.getSecurity()) {
                        result = 0;
                    } else if (lhapi.getSecurity() > rhapi.getSecurity()) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                    break;
                case SORT_BY_CHANNEL:
                    if (lhapi.getChannel() == rhapi.getChannel()) {
                        result = 0;
                    } else if (lhapi.getChannel() > rhapi.getChannel()) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                    break;
                default:
                    result = lhapi.getSsid().compareTo(rhapi.getSsid());
            }

            // Descending order is the ascending result with its sign flipped; ties stay 0.
            if (!isAscending()) {
                result = 0 - result;
            }

            return result;
        }
    }

}
