/*
 * Presents two check options, high and low quality, for a player's transcoding setting, where high
 * quality means transcoding is off. Selecting an option writes the setting to the shown player
 * and, when it has a distinct leader, to the leader too. A successful write on the shown player
 * moves the checkmark and offers to stop playback. The state is loaded on attach and on UI resume,
 * and on detach a change since the last load is logged to analytics. initViews creates the options
 * that onAttach adds, so it must run first.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.DrawableId;
import com.velrofen.heos.phone.AppResources.LayoutId;
import com.velrofen.heos.phone.AppResources.StringId;

import unnamed.ActionButton;
import unnamed.Analytics;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.QualityChange;
import unnamed.QualityPage;
import unnamed.StringResources;
import unnamed.StringUtils;

public class QualityView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    /**
     * Static, so the label last loaded is shared by every instance; saveQuality compares the
     * device's current state against it.
     */
    private static String currentQuality;
    /**
     * Resolved once when the class loads; the same labels are shown on the rows and sent as the
     * analytics value.
     */
    private static String highValue = StringResources.get(StringId.qualityHigh);
    private static String lowValue = StringResources.get(StringId.qualityLow);
    private MenuItem2 highOption;
    private MenuItem2 lowOption;

    public QualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a player that exists and is not STOPPED gets the prompt. Its positive button stops that
     * player, and dismiss carries no action.
     */
    private void confirmStopPlayback() {
        final DevicePlayer player = PlayerManager.getPlayerById(getSettings().getPlayerId());
        if (player != null && player.getPlayerState() != MediaPlayer.PlayerState.STOPPED) {
            ErrorMessage notice = new ErrorMessage(StringResources.get(StringId.stopPlaybackMessage));
            notice.addButton(new ActionButton(StringResources.get(StringId.stopPlayback), new ActionButton.ButtonAction() {
                @Override
                public void onAction() {
                    super.onAction();
                    player.stop();
                }
            }, ActionButton.ButtonType.POSITIVE));
            notice.addButton(new ActionButton(StringResources.get(StringId.dismiss), null, ActionButton.ButtonType.NEGATIVE));
            ErrorController.showError(notice);
        }
    }

    private void loadQuality() {
        DeviceConfigWrapper stationDetails = DeviceConfigProvider.getDevice(getSettings().getPlayerId());
        if (stationDetails != null) {
            // A true transcode status means low quality, so the value is inverted.
            boolean isHighQuality = !stationDetails.getTranscodeStatus();
            updateOptions(isHighQuality);
            currentQuality = isHighQuality ? highValue : lowValue;
        }
    }

    private void saveQuality() {
        DeviceConfigWrapper stationDetails = DeviceConfigProvider.getDevice(getSettings().getPlayerId());
        if (stationDetails != null) {
            String newQuality = !stationDetails.getTranscodeStatus() ? highValue : lowValue;
            if (!StringUtils.equalsExact(currentQuality, newQuality)) {
                QualityChange type = new QualityChange(getSettings().getPlayerId(), newQuality);
                Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, type);
            }
        }
    }

    /**
     * Writes transcoding as the inverse of highQuality. The checkmarks change only when playerId
     * is the shown player. On success they follow the choice and the stop-playback prompt follows.
     * On a failed result, or when no device config is found, an error dialog is shown and the high
     * option is checked.
     */
    private void applyPlayerQuality(int playerId, boolean highQuality) {
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(playerId);
        if (player != null) {
            int result = player.setTranscoding(!highQuality);
            if (ErrorController.isSuccess(result)) {
                if (playerId == getSettings().getPlayerId()) {
                    updateOptions(highQuality);
                    confirmStopPlayback();
                    return;
                }
                return;
            }
            ErrorController.showError(ErrorController.createErrorFromCode(result));
            if (playerId == getSettings().getPlayerId()) {
                updateOptions(true);
                return;
            }
            return;
        }
        ErrorController.showError(ErrorController.createErrorFromCode(Status.Result.INVALID_NULL_ARG.getCode()));
        if (playerId == getSettings().getPlayerId()) {
            updateOptions(true);
        }
    }

    private void updateOptions(boolean highQuality) {
        // One option gets the checkmark icon and the checked state, and the other gets icon id 0.
        // onRefresh then redraws the list.
        this.highOption.setIconResId(highQuality ? DrawableId.checkmark : 0);
        this.highOption.setChecked(highQuality);
        this.lowOption.setIconResId(!highQuality ? DrawableId.checkmark : 0);
        this.lowOption.setChecked(!highQuality);
        onRefresh();
    }

    @Override
    public void onAttach(Page parentView) {
        super.onAttach(parentView);
        addItem(this.highOption);
        addItem(this.lowOption);
        onRefresh();
        loadQuality();
        NetworkMonitor.addListener(this);
    }

    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
        // Rows are cleared before the analytics check; saveQuality reads the device, not the rows.
        clearItems();
        saveQuality();
        super.onDetach();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent listener) {
        if (listener == NetworkMonitor.NetworkEvent.UI_RESUME) {
            loadQuality();
        }
    }

    public QualityPage getSettings() {
        return (QualityPage) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.highOption = null;
        this.lowOption = null;
        super.onCancel();
    }

    @Override
    public void initViews(int playerId) {
        super.initViews(playerId);
        addMenuButton();
        this.highOption = (MenuItem2) new MenuItem2(highValue, 0).setItemCode(LayoutId.checkItem).setItemAction(new QualityApplyTask(true));
        this.lowOption = (MenuItem2) new MenuItem2(lowValue, 0).setItemCode(LayoutId.checkItem).setItemAction(new QualityApplyTask(false));
    }

    /**
     * Runnable behind each option row, fixed to high or low quality when it is built.
     */
    private class QualityApplyTask implements Runnable {
        private boolean highQuality;

        public QualityApplyTask(boolean highQuality) {
            this.highQuality = highQuality;
        }

        @Override
        public void run() {
            DevicePlayer playerContext = PlayerManager.getPlayerById(getSettings().getPlayerId());
            if (playerContext != null) {
                // Example: a shown player 5 with leader 2 is written first, then player 2. A
                // player whose leader is itself, or that has no leader, is written once.
                QualityView.this.applyPlayerQuality(playerContext.getId(), highQuality);
                DevicePlayer secondContext = playerContext.getLeader();
                if (secondContext != null && secondContext.getId() != playerContext.getId()) {
                    QualityView.this.applyPlayerQuality(secondContext.getId(), highQuality);
                }
            }
        }
    }
}
