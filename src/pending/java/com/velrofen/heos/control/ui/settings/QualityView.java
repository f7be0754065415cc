package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.DrawableId;
import com.velrofen.heos.phone.AppResources.LayoutId;
import com.velrofen.heos.phone.AppResources.StringId;

import analytics.AnalyticsEvent;
import analytics.QualityChange;

import common.AppContext;
import common.ResourceText;
import common.StringUtils;
import common.UiLifecycle;

import dialog.Notice;
import dialog.NoticeButton;
import dialog.ResultChecker;

import items.CheckItem;

import model.NowPlaying;
import model.PlayerDetails;
import model.PlayerProvider;
import model.PlayerRegistry;

import navigation.Screen;

import pages.QualityPage;

import tracking.Tracker;

/**
 * Streaming quality screen with high and low options. Changes apply to the player and to its
 * paired player, and leaving the screen reports a changed setting.
 */
public class QualityView extends BaseDataListView implements UiLifecycle.Listener {
    /**
     * Static, so the baseline is shared by all instances; it holds the quality read at bind or at
     * the last resume.
     */
    private static String currentQuality;
    private static String highValue = ResourceText.get(StringId.qualityHigh);
    private static String lowValue = ResourceText.get(StringId.qualityLow);
    private CheckItem highOption;
    private CheckItem lowOption;

    public QualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks to stop playback after a change, and only while the player is not stopped.
     */
    private void confirmStopPlayback() {
        final NowPlaying player = PlayerRegistry.getPlayer(getSettings().getDeviceId());
        if (player != null && player.getState() != MediaPlayer.PlayerState.STOPPED) {
            Notice notice = new Notice(ResourceText.get(StringId.stopPlaybackMessage));
            notice.addButton(new NoticeButton(ResourceText.get(StringId.stopPlayback), new NoticeButton.Action() {
                @Override
                public void onClick() {
                    super.onClick();
                    player.stop();
                }
            }, NoticeButton.Type.POSITIVE));
            notice.addButton(new NoticeButton(ResourceText.get(StringId.dismiss), null, NoticeButton.Type.NEGATIVE));
            ResultChecker.show(notice);
        }
    }

    private void loadQuality() {
        PlayerDetails stationDetails = PlayerProvider.getDetails(getSettings().getDeviceId());
        if (stationDetails != null) {
            boolean isHighQuality = stationDetails.isHighQuality();
            updateOptions(isHighQuality);
            currentQuality = isHighQuality ? highValue : lowValue;
        }
    }

    private void saveQuality() {
        PlayerDetails stationDetails = PlayerProvider.getDetails(getSettings().getDeviceId());
        if (stationDetails != null) {
            String newQuality = stationDetails.isHighQuality() ? highValue : lowValue;
            if (!StringUtils.areEqual(currentQuality, newQuality)) {
                QualityChange type = new QualityChange(getSettings().getDeviceId(), newQuality);
                Tracker.send(AppContext.get(), AnalyticsEvent.HEOS_DEVICE_SETTING_CHANGED, type);
            }
        }
    }

    /**
     * Only the shown device updates the checkmarks and prompts. On failure, or when the player is
     * missing, the shown device's options fall back to high.
     */
    private void applyPlayerQuality(int playerId, boolean highQuality) {
        PlayerDetails player = PlayerProvider.getDetails(playerId);
        if (player != null) {
            int result = player.setHighQuality(highQuality);
            if (ResultChecker.isSuccess(result)) {
                if (playerId == getSettings().getDeviceId()) {
                    updateOptions(highQuality);
                    confirmStopPlayback();
                    return;
                }
                return;
            }
            ResultChecker.show(ResultChecker.errorNotice(result));
            if (playerId == getSettings().getDeviceId()) {
                updateOptions(true);
                return;
            }
            return;
        }
        ResultChecker.show(ResultChecker.errorNotice(Status.Result.INVALID_NULL_ARG.getCode()));
        if (playerId == getSettings().getDeviceId()) {
            updateOptions(true);
        }
    }

    /**
     * Exactly one option is checked; the icon id 0 clears the checkmark on the other option.
     */
    private void updateOptions(boolean highQuality) {
        this.highOption.setIcon(highQuality ? DrawableId.checkmark : 0);
        this.highOption.setChecked(highQuality);
        this.lowOption.setIcon(!highQuality ? DrawableId.checkmark : 0);
        this.lowOption.setChecked(!highQuality);
        refresh();
    }

    @Override
    public void onBind(Screen parentView) {
        super.onBind(parentView);
        addItem(this.highOption);
        addItem(this.lowOption);
        refresh();
        loadQuality();
        UiLifecycle.register(this);
    }

    @Override
    public void onUnbind() {
        // Items are cleared on every unbind so rebinding does not add the two options twice.
        UiLifecycle.unregister(this);
        clearItems();
        saveQuality();
        super.onUnbind();
    }

    @Override
    public void onUiEvent(UiLifecycle.Event listener) {
        if (listener == UiLifecycle.Event.UI_RESUME) {
            loadQuality();
        }
    }

    @Override
    public QualityPage getSettings() {
        return (QualityPage) super.getSettings();
    }

    @Override
    public void release() {
        this.highOption = null;
        this.lowOption = null;
        super.release();
    }

    /**
     * The options are built here and reused across binds; release nulls them, so init must run
     * before the next bind.
     */
    @Override
    public void init(int playerId) {
        super.init(playerId);
        setupViews();
        this.highOption = (CheckItem) new CheckItem(highValue, 0).setLayout(LayoutId.checkItem).setAction(new QualityApplyTask(true));
        this.lowOption = (CheckItem) new CheckItem(lowValue, 0).setLayout(LayoutId.checkItem).setAction(new QualityApplyTask(false));
    }

    private class QualityApplyTask implements Runnable {
        private boolean highQuality;

        public QualityApplyTask(boolean highQuality) {
            this.highQuality = highQuality;
        }

        @Override
        public void run() {
            NowPlaying playerContext = PlayerRegistry.getPlayer(getSettings().getDeviceId());
            if (playerContext != null) {
                QualityView.this.applyPlayerQuality(playerContext.getId(), highQuality);
                NowPlaying secondContext = playerContext.getPaired();
                // The paired player gets the same setting, unless pairing points back to the same
                // id.
                if (secondContext != null && secondContext.getId() != playerContext.getId()) {
                    QualityView.this.applyPlayerQuality(secondContext.getId(), highQuality);
                }
            }
        }
    }
}
