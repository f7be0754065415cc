/*
 * Shows a slider for a device's status LED brightness and writes changes to the device's LED
 * config. The level is read into the slider on attach and on UI resume. Drags are forwarded
 * through SliderChangeListener, whose timer thread calls applyLevel, so setLevel can run off the
 * UI thread. On detach the device's current brightness is compared with the level last read, and
 * an analytics event is logged only when they differ.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.phone.AppResources.ViewId;

import com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsPage;

import unnamed.Analytics;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.LedConfig;
import unnamed.LedLevelChange;
import unnamed.NetworkMonitor;
import unnamed.Page;

public class LedStatusView extends BaseDataListView implements NetworkMonitor.NetworkListener {
    private SeekBarWithTicks seekBar;
    /**
     * Brightness read at the last attach or UI resume; saveLevel compares the device's current
     * value against it.
     */
    private int lastLevel;

    public LedStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshLevel() {
        // The maximum is set to 100 before the stored level is applied through setScaledProgress.
        seekBar.setMax(100);
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(getSettings().getPlayerId());
        if (player != null) {
            LedConfig led = player.getLedConfig();
            if (led != null) {
                lastLevel = led.getStatusLedBrightness();
                seekBar.setScaledProgress(lastLevel);
            }
        }
    }

    private void saveLevel() {
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(getSettings().getPlayerId());
        if (player != null) {
            LedConfig led = player.getLedConfig();
            if (led != null) {
                int level = led.getStatusLedBrightness();
                if (lastLevel != level) {
                    LedLevelChange savedSettings = new LedLevelChange(getSettings().getPlayerId(), level);
                    Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, savedSettings);
                }
            }
        }
    }

    private void setLevel(int index) {
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(getSettings().getPlayerId());
        if (player != null) {
            LedConfig led = player.getLedConfig();
            if (led != null) {
                int result = led.setStatusLedBrightness(index);
                // A failed write shows an error dialog built from the result code; the slider is
                // not reset to the device's value.
                if (ErrorController.isSuccess(result)) {
                    return;
                }
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            }
        }
    }

    @Override
    public void onAttach(Page parentView) {
        super.onAttach(parentView);
        refreshLevel();
        NetworkMonitor.addListener(this);
    }

    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
        saveLevel();
        super.onDetach();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent listener) {
        if (listener == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refreshLevel();
        }
    }

    public SpeakerLightsPage getSettings() {
        return (SpeakerLightsPage) super.getPlayable();
    }

    @Override
    public void onCancel() {
        // The progress listener is detached before the slider reference is dropped.
        this.seekBar.setProgressListener(null);
        this.seekBar = null;
        super.onCancel();
    }


    @Override
    public void initViews(int playerId) {
        super.initViews(playerId);
        addMenuButton();
        // The slider is found and wired here, so initViews must run before onAttach, which reads
        // the slider through refreshLevel.
        this.seekBar = findViewById(ViewId.ledSeekBar);
        this.seekBar.setRangeSize(20);
        this.seekBar.setProgressListener(new SliderChangeListener(this));
    }

    /**
     * Package-level entry into the private setLevel for SliderChangeListener and SliderPollTask;
     * it may be called on their timer thread.
     */
    static void applyLevel(LedStatusView view, int level) {
        view.setLevel(level);
    }
}
