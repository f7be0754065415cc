/*
 * Lists the sound modes a device reports as available and switches the device to the one tapped.
 * The constructor walks the SoundMode values in enum order and adds a row for each available mode,
 * marking the active one. On one model it holds the pure mode back and appends it last. Each row's
 * task sets its mode through the device's audio config, then on success moves the mark and calls
 * the listener.
 */
package com.velrofen.heos.control.ui.now;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.IndexedItemList;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * A "ListMenu" type of menu which shows the available sound modes.
 */

public class SoundModeMenu extends IndexedItemList {

    private SoundModeListener listener;
    private String subtitle = "";

    /**
     * nowPageId serves as the player id, both for this lookup and for each row's task. With no
     * device config or no audio config, the menu stays empty.
     */
    public SoundModeMenu(int nowPageId) {
        DeviceConfigWrapper dc = DeviceConfigProvider
                .getDevice(nowPageId);
        if (null != dc) {
            AudioConfigWrapper ac = dc.getAudioConfig();
            if (null != ac) {

                // Read once while the rows are built; the marks change afterwards only through a
                // row's task.
                AudioConfigCapability.SoundMode activeMode = ac
                        .getSoundMode();
                MenuItem2 pureItem = null;
                for (AudioConfigCapability.SoundMode mode : AudioConfigCapability.SoundMode
                        .values()) {
                    if (ac.isSoundModeAvailable(mode)) {
                        // Each row is labelled with the audio config's own name for the mode.
                        MenuItem2 modeItem = new MenuItem2(
                                ac.getSoundModeName(mode), 0);
                        modeItem.setItemCode(AppResources.LayoutIds.menuItem);
                        modeItem.setItemAction(new SoundModeTask(nowPageId, mode,
                                modeItem));

                        if (activeMode == mode) {
                            modeItem.setHighlight(AppResources.ColorIds2.highlight);
                            modeItem.setChecked(true);
                        }

                        // For example, enum order A, PURE, B gives rows A, B, PURE on the matching
                        // model; other models keep enum order.
                        if((mode == AudioConfigCapability.SoundMode.SOUND_MODE_PURE) && dc.isDenonBar550())
                        {
                        	pureItem = modeItem;
                        }
                        else
                        {
                        	this.addItem(modeItem);
                        }

                    }
                }

                // On this device the pure mode is listed last
                if (dc.isDenonBar550() && (pureItem != null))
                {
                	this.addItem(pureItem);
                }
            }
        }
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.soundModeView;
    }

    @Override
    public SoundModeView getView() {

        SoundModeView view = (SoundModeView) createLayoutInflater()
                .inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void setListener(SoundModeListener listener) {
        this.listener = listener;
    }

    public interface SoundModeListener {
        public void onRefresh();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.soundMode);
    }


    /**
     * Action of one sound mode row. It keeps the player id, the mode and its own row for the
     * identity check after a successful set.
     */
    private class SoundModeTask implements Runnable {

        private int playerId;

        private AudioConfigCapability.SoundMode mode;

        private MenuItem2 item;

        public SoundModeTask(int playerId,
                AudioConfigCapability.SoundMode mode, MenuItem2 item) {

            super();

            this.mode = mode;
            this.playerId = playerId;
            this.item = item;
        }

        @Override
        public void run() {
            DeviceConfigWrapper deviceConfig = DeviceConfigProvider
                    .getDevice(playerId);
            // With no device config or no audio config, the tap does nothing.
            if (null != deviceConfig) {
                AudioConfigWrapper audioConfig = deviceConfig.getAudioConfig();
                if (null != audioConfig) {
                    int retCode = audioConfig.setSoundMode(mode);

                    // On a failure code the error is shown and the marks stay as they were.
                    if (!ErrorController.isSuccessCode(retCode)) {
                        ErrorController.showError(ErrorController
                                .createErrorFromCode(retCode));
                        return;
                    }

                    // Only the tapped row, compared by identity, ends up highlighted and checked.
                    for (BindableItem bi : getItems()) {
                        if (bi instanceof MenuItem2) {
                            if (bi == item) {
                                ((MenuItem2)bi).setHighlight(AppResources.ColorIds2.highlight);
                                bi.setChecked(true);
                            }
                            else {
                                ((MenuItem2)bi).setHighlight(0);
                                bi.setChecked(false);
                            }
                        }
                    }

                    // The listener is optional here and is skipped when unset.
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            }

        }
    }
}
