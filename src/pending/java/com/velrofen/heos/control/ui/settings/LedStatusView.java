package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.phone.AppResources.ViewId;

import analytics.AnalyticsEvent;
import analytics.LedLevelChange;

import common.AppContext;
import common.UiLifecycle;

import dialog.ResultChecker;

import model.LedControl;
import model.PlayerDetails;
import model.PlayerProvider;

import navigation.Screen;

import pages.LedStatusPage;

import tracking.Tracker;

/**
 * LED brightness screen. A 0 to 100 slider sets the level live, and the final level is reported to
 * analytics on leave if it changed.
 */
public class LedStatusView extends BaseDataListView implements UiLifecycle.Listener {
    private SeekBarWithTicks seekBar;
    private int lastLevel;

    public LedStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the current level from the device. It also records it as the baseline that saveLevel
     * compares against, so a resume resets that baseline.
     */
    private void refreshLevel() {
        seekBar.setMaxValue(100);
        PlayerDetails player = PlayerProvider.getDetails(getSettings().getDeviceId());
        if (player != null) {
            LedControl led = player.getLedControl();
            if (led != null) {
                lastLevel = led.getLevel();
                seekBar.setValue(lastLevel);
            }
        }
    }

    /**
     * Sends an analytics event only when the device level differs from the level read at bind or
     * last resume.
     */
    private void saveLevel() {
        PlayerDetails player = PlayerProvider.getDetails(getSettings().getDeviceId());
        if (player != null) {
            LedControl led = player.getLedControl();
            if (led != null) {
                int level = led.getLevel();
                if (lastLevel != level) {
                    LedLevelChange savedSettings = new LedLevelChange(getSettings().getDeviceId(), level);
                    Tracker.send(AppContext.get(), AnalyticsEvent.HEOS_DEVICE_SETTING_CHANGED, savedSettings);
                }
            }
        }
    }

    /**
     * Failures show an error notice; a missing player or LED control is silently ignored.
     */
    private void setLevel(int index) {
        PlayerDetails player = PlayerProvider.getDetails(getSettings().getDeviceId());
        if (player != null) {
            LedControl led = player.getLedControl();
            if (led != null) {
                int result = led.setLevel(index);
                if (ResultChecker.isSuccess(result)) {
                    return;
                }
                ResultChecker.show(ResultChecker.errorNotice(result));
            }
        }
    }

    @Override
    public void onBind(Screen parentView) {
        super.onBind(parentView);
        refreshLevel();
        UiLifecycle.register(this);
    }

    @Override
    public void onUnbind() {
        UiLifecycle.unregister(this);
        saveLevel();
        super.onUnbind();
    }

    /**
     * Re-reads the level on resume in case it changed while the app was in the background.
     */
    @Override
    public void onUiEvent(UiLifecycle.Event listener) {
        if (listener == UiLifecycle.Event.UI_RESUME) {
            refreshLevel();
        }
    }

    @Override
    public LedStatusPage getSettings() {
        return (LedStatusPage) super.getSettings();
    }

    @Override
    public void release() {
        this.seekBar.setChangeListener(null);
        this.seekBar = null;
        super.release();
    }


    /**
     * setupViews must run before findViewById so the seek bar exists. Twenty ticks over 0 to 100
     * gives steps of 5.
     */
    @Override
    public void init(int playerId) {
        super.init(playerId);
        setupViews();
        this.seekBar = (SeekBarWithTicks) findViewById(ViewId.ledSeekBar);
        this.seekBar.setTickCount(20);
        this.seekBar.setChangeListener(new SliderChangeListener(this));
    }

    static void applyLevel(LedStatusView x0, int i) {
        x0.setLevel(i);
    }
}
