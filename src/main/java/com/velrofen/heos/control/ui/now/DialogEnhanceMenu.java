/*
 * Shows a four-row list of dialogue enhance levels for one player and marks the row that matches
 * the level on the player's TV config. A row's action writes its level through the TV config,
 * which is found by player id through DeviceConfigProvider. On success the action re-marks the
 * rows and calls the listener. refreshSelection re-marks the rows from the level read back from
 * the device. setListener must be called before either path runs, because the marking step calls
 * the listener without a null check.
 */
package com.velrofen.heos.control.ui.now;

import com.velrelor.aios.aci.TVConfigCapability;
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
 * A "ListMenu" type of menu which shows the dialog enhance options.
 */
public class DialogEnhanceMenu extends IndexedItemList {

    /**
     * Called after every re-marking and cleared by cancel.
     */
    private DialogEnhanceListener listener;
    /**
     * Rows are kept so updateSelection can map a level to its row; the constructor sets all four
     * and cancel nulls them.
     */
    private MenuItem2 offItem;
    private MenuItem2 lowItem;
    private MenuItem2 mediumItem;
    private MenuItem2 highItem;
    private int playerId;

    private int getPlayerId() {
        return playerId;
    }

    /**
     * The dialogue enhance levels of the player (off, low, medium, high); a row sets its level on
     * the player's TV config. The view marks the current level when it attaches.
     */
    public DialogEnhanceMenu(int playerId) {
        this.playerId = playerId;
        offItem = addLevel(com.velrofen.heos.phone.R.string.off, TVConfigCapability.DialogueEnhance.DE_OFF);
        lowItem = addLevel(com.velrofen.heos.phone.R.string.dialogue_level_low, TVConfigCapability.DialogueEnhance.DE_ON_LOW);
        mediumItem = addLevel(com.velrofen.heos.phone.R.string.dialogue_level_medium, TVConfigCapability.DialogueEnhance.DE_MEDIUM);
        highItem = addLevel(com.velrofen.heos.phone.R.string.dialogue_level_high, TVConfigCapability.DialogueEnhance.DE_HIGH);
    }

    /**
     * Adds a row labelled from labelId in call order, so rows appear off, low, medium, high. The
     * action captures level. With no TV config for the player the tap does nothing. When
     * setDialogueEnhance returns a failure code, the error is shown and the marks stay as they
     * were.
     */
    private MenuItem2 addLevel(int labelId, final TVConfigCapability.DialogueEnhance level) {
        MenuItem2 item = new MenuItem2(StringResources.getString(labelId), 0);
        item.setItemCode(AppResources.LayoutIds.menuItem);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                TvConfigWrapper tvConfig = getPlayerSettings();
                if (null != tvConfig) {
                    int result = tvConfig.setDialogueEnhance(level);
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                        return;
                    }
                    updateSelection(level);
                }
            }
        });
        addItem(item);
        return item;
    }

    /**
     * Resolves the TV config on every call and returns null when the device lookup or its TV
     * config is absent.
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
     * Releases the listener and row references, then defers to the base class.
     */
    @Override
    public void cancel() {
        listener = null;
        offItem = null;
        lowItem = null;
        mediumItem = null;
        highItem = null;
        super.cancel();
    }

    /**
     * Clears the highlight and check on every MenuItem2 row, then marks the row for de. A level
     * outside the four cases, or a row nulled by cancel, leaves all rows unmarked, and the
     * listener is still called.
     */
    private void updateSelection(TVConfigCapability.DialogueEnhance de) {
        for (BindableItem bi : getItems()) {
            if (bi instanceof MenuItem2) {
                ((MenuItem2)bi).setHighlight(0);
                bi.setChecked(false);
            }
        }

        MenuItem2 setIt = null;
        switch (de) {
        case DE_OFF:
            setIt = offItem;
            break;
        case DE_ON_LOW:
            setIt = lowItem;
            break;
        case DE_MEDIUM:
            setIt = mediumItem;
            break;
        case DE_HIGH:
            setIt = highItem;
            break;
        }

        if (null != setIt) {
            setIt.setHighlight(AppResources.ColorIds2.highlight);
            setIt.setChecked(true);
        }

        listener.onRefresh();
    }

    /**
     * Falls back to DE_OFF when no TV config is found, so a missing device shows the off row as
     * marked.
     */
    public TVConfigCapability.DialogueEnhance getDialogueEnhance() {
        TVConfigCapability.DialogueEnhance de = TVConfigCapability.DialogueEnhance.DE_OFF;
        TvConfigWrapper tvConfig = getPlayerSettings();
        if (null != tvConfig) {
            de = tvConfig.getDialogueEnhance();
        }

        return de;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.dialogEnhanceView;
    }

    /**
     * Inflates the layout with no parent, then lets the view set up its children from the same
     * layout id.
     */
    @Override
    public DialogEnhanceView getView() {
        DialogEnhanceView view = (DialogEnhanceView)createLayoutInflater()
                .inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void setListener(DialogEnhanceListener listener) {
        this.listener = listener;
    }

    public interface DialogEnhanceListener {
        void onRefresh();
    }

    /**
     * Reads the level from the device again, so the marks follow changes made elsewhere.
     */
    public void refreshSelection() {
        updateSelection(getDialogueEnhance());
    }

    /**
     * Uses the DT3D title when the device reports either DT3D variant. Otherwise, including when
     * no device config is found, it uses the generic title.
     */
    @Override
    public String getTitle() {
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider
                .getDevice(getPlayerId());
        String title;
        if (null != deviceConfig && (deviceConfig.isDt3dMini() || deviceConfig.isDt3dWide())) {
            title = StringResources.getString(AppResources.StringIds.dialogEnhanceDt3d);
        }
        else {
            title = StringResources.getString(AppResources.StringIds.dialogEnhance);
        }

        return title;
    }
}
