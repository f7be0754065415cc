/*
 * Shows an off/on list for one player's night mode and marks the row that matches the TV config. A
 * row's action writes its boolean through the TV config found by player id, then re-marks the rows
 * and calls the listener. refreshSelection re-marks the rows from the value read back. The
 * listener must be set before either path runs, because the marking step calls it without a null
 * check.
 */
package com.velrofen.heos.control.ui.now;

import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.IndexedItemList;
import unnamed.MenuItem2;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;

/**
 * A "ListMenu" type of menu which shows the available night mode options
 */
public class NightModeMenu extends IndexedItemList {

    private NightModeListener listener;
    private int playerId;
    /**
     * Rows are kept so updateSelection can map the boolean to a row; cancel nulls them.
     */
    private MenuItem2 offItem;
    private MenuItem2 onItem;

    private int getPlayerId() {
        return playerId;
    }

    /**
     * Night mode off and on for the player; a row sets it on the player's TV config. The view
     * marks the current state when it attaches.
     */
    public NightModeMenu(int playerId) {
        this.playerId = playerId;
        offItem = addState(com.velrofen.heos.phone.R.string.off, false);
        onItem = addState(com.velrofen.heos.phone.R.string.on, true);
    }

    /**
     * Adds a row in call order, off first, and its action captures nightMode. With no TV config
     * the tap does nothing. A failure code from setTvNightMode shows the error and leaves the
     * marks unchanged.
     */
    private MenuItem2 addState(int labelId, final boolean nightMode) {
        MenuItem2 item = new MenuItem2(StringResources.getString(labelId), 0);
        item.setItemCode(AppResources.LayoutIds.menuItem);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TvConfigWrapper tvConfig = getPlayerSettings();
                if (null != tvConfig) {
                    int result = tvConfig.setTvNightMode(nightMode);
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                        return;
                    }
                    updateSelection(nightMode);
                }
            }
        });
        addItem(item);
        return item;
    }

    /**
     * Resolves the TV config on every call and returns null when the device or its TV config is
     * absent.
     */
    private TvConfigWrapper getPlayerSettings() {
        TvConfigWrapper tvConfig = null;

        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getPlayerId());
        if (null != deviceConfig) {
            tvConfig = deviceConfig.getTvConfig();
        }

        return tvConfig;
    }

    /**
     * Releases the listener and row references before the base class cancel.
     */
    @Override
    public void cancel() {
        listener = null;
        offItem = null;
        onItem = null;
        super.cancel();
    }

    /**
     * Unmarks every MenuItem2 row, then marks onItem for true and offItem for false. After cancel
     * both rows are null, so no row is marked, but the listener is still called.
     */
    private void updateSelection(boolean isNightModeOn) {
        for (BindableItem bi : getItems()) {
            if (bi instanceof MenuItem2) {
                ((MenuItem2)bi).setHighlight(0);
                bi.setChecked(false);
            }
        }

        MenuItem2 setIt = (isNightModeOn) ? onItem : offItem;

        if (null != setIt) {
            setIt.setHighlight(AppResources.ColorIds2.highlight);
            setIt.setChecked(true);
        }

        listener.onRefresh();
    }

    /**
     * Defaults to off when no TV config is found, so a missing device shows the off row as marked.
     */
    public boolean isNightModeOn() {
        boolean isNightModeOn = false;
        TvConfigWrapper tvConfig = getPlayerSettings();
        if (null != tvConfig) {
            isNightModeOn = tvConfig.getTvNightMode();
        }

        return isNightModeOn;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.nightModeSelectionView;
    }

    @Override
    public NightModeSelectionView getView() {
        NightModeSelectionView view = (NightModeSelectionView) createLayoutInflater()
                .inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void setListener(NightModeListener listener) {
        this.listener = listener;
    }

    public interface NightModeListener {
        void onRefresh();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.nightMode);
    }

    public void refreshSelection() {
        updateSelection(isNightModeOn());
    }
}
