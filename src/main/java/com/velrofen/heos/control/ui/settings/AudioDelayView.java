/*
 * Lets the user set a player's audio delay with a seek bar and keeps the bar in step with the
 * device. onAttach reads a range array from the host, where [0] is the step, [1] the minimum and
 * [2] the maximum, and converts between seek-bar progress and delay. Dragging updates the text
 * live, and releasing sends the value through the host. TV config events move the bar unless the
 * user is dragging it. On detach the delay loaded earlier is compared with the device's current
 * value and logged to analytics if it changed.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.ContentCategory;
import unnamed.Page;
import unnamed.DelayChangeEvent;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.StringResources;
import unnamed.TvConfigListenerAdapter;
import unnamed.TvConfigWrapper;

public class AudioDelayView extends BaseDataView implements NetworkMonitor.NetworkListener {
  private SeekBar mDelaySeekBar;

  /**
   * Set in onAttach; both conversion methods read it, so it must be set before either is called.
   */
  private int[] mDelayRange;
  private AudioDelayItem.AudioDelayHost mDelayCallback;

  private TextView mCurrentDelayText;
  /**
   * True while the user is dragging, so device events do not move the bar under the user's finger.
   */
  private boolean mTrackingTouch;
  private TextView mMinDelayText;
  private TextView mMaxDelayText;
  /**
   * Baseline delay from the last load; sendDelayChange compares against it.
   */
  private int mCurrentDelay;


  private TvConfigWrapper.TvConfigListener mAudioDelayListener = new TvConfigListenerAdapter() {

    public void audioDelayChanged(int audioDelay) {
      // A programmatic setProgress reports fromUser as false, so device events move the bar but
      // leave the delay text unchanged.
      if (!mTrackingTouch) {
        mDelaySeekBar.setProgress(delayToProgress(audioDelay));
      }
    }

    public boolean matchesInstance(int pid) {
      // Handles events only while attached and only for this view's player.
      return isAttached() && pid == getSettingsModel().getHost().getPlayerId();
    }
  };

  public AudioDelayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AudioDelayView(Context context) {
    super(context);
  }

  public AudioDelayItem getSettingsModel() {
    return (AudioDelayItem)super.getPlayable();
  }

  /**
   * Reads the delay from the device rather than from the seek bar. Nothing is logged if the device
   * or its TV config is missing, or if the value equals mCurrentDelay.
   */
  private void sendDelayChange() {

    DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getSettingsModel().getHost().getPlayerId());
    if (deviceConfig != null) {
      TvConfigWrapper tv = deviceConfig.getTvConfig();
      if (tv != null) {
        final int finalDelay = tv.getAudioDelay();
        if (mCurrentDelay != finalDelay) {
          Logger.e("AudioDelay", String.format(Locale.US,  "Delay setting changed from %d to %d", mCurrentDelay, finalDelay));
          DelayChangeEvent event = new DelayChangeEvent(getSettingsModel().getHost().getPlayerId(), finalDelay);
          Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, event);
        }
      }
    }
  }

  /**
   * Called on attach and on UI_RESUME. Each load also resets the baseline that sendDelayChange
   * compares against. A missing device or TV config leaves the bar unchanged.
   */
  private void loadDelaySetting() {

    DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getSettingsModel().getHost().getPlayerId());
    if (deviceConfig != null) {
      TvConfigWrapper tv = deviceConfig.getTvConfig();
      if (tv != null) {
        int delay = tv.getAudioDelay();
        showDelayValue(delay);
        mCurrentDelay = delay;
        mDelaySeekBar.setProgress(delayToProgress(delay));
        Logger.e("AudioDelay", String.format(Locale.US,  "Delay setting is %d", mCurrentDelay));
      }
    }
  }

  /**
   * With range {10, 20, 300}, progress 3 gives 3*10 + 20 = 50.
   */
  private int progressToDelay(int progress) {
    return progress * mDelayRange[0] + mDelayRange[1];
  }

  private int delayToProgress(int delay) {
    // Each term is divided separately, so with range {10, 20, 300}, 50 gives 5 - 2 = 3 and 300
    // gives 28. Values that are not multiples of the step are truncated.
    return delay / mDelayRange[0] - mDelayRange[1] / mDelayRange[0];
  }

  private void showDelayValue(int delay) {
    if (mCurrentDelayText != null) {
      mCurrentDelayText.setText(String.format(Locale.US, StringResources.getString(StringIds.delayFormat), delay));
    }
  }

  @Override
  public void onDetach() {
    // The delay change is logged before the listeners are removed.
    sendDelayChange();

    NetworkMonitor.removeListener(this);
    TvConfigWrapper.removeObserver(mAudioDelayListener);
    super.onDetach();
  }

  public void onCancel() {
    mDelaySeekBar.setOnSeekBarChangeListener(null);
    mDelaySeekBar = null;
    mCurrentDelayText = null;
    mMinDelayText = null;
    mMaxDelayText = null;
    super.onCancel();
  }

  @Override
  public void onAttach(Page playableContent) {
    super.onAttach(playableContent);
    mDelayCallback = getSettingsModel().getHost();
    // The range must be read before setMax and loadDelaySetting, because both convert values with
    // it.
    mDelayRange = mDelayCallback.getRange();
    mMinDelayText.setText(String.format(Locale.US, StringResources.getString(StringIds.delayFormat), mDelayRange[1]));
    mMaxDelayText.setText(String.format(Locale.US, StringResources.getString(StringIds.delayFormat), mDelayRange[2]));
    mDelaySeekBar.setMax(delayToProgress(mDelayRange[2]));
    loadDelaySetting();
    NetworkMonitor.addListener(this);
    TvConfigWrapper.addObserver(mAudioDelayListener);

    ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAudioDelaySetting);
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);

    addMenuButton();

    mCurrentDelayText = findViewById(ViewIds.delayCurrent);
    mMinDelayText = findViewById(ViewIds.delayMin);
    mMaxDelayText = findViewById(ViewIds.delayMax);
    mDelaySeekBar = findViewById(ViewIds.delaySeekBar);

    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          showDelayValue(progressToDelay(progress));
        }
      }

      public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
      }

      public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The new delay is sent only when the drag ends, not on every progress change.
        mDelayCallback.setValue(progressToDelay(progress));
        mTrackingTouch = false;
      }};

    mDelaySeekBar.setOnSeekBarChangeListener(listener);
  }

  @Override
  public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
    switch (event) {
      // Only a UI resume reloads the delay; other network events are ignored.
      case UI_RESUME:
        loadDelaySetting();
        break;

      default:
          break;
    }
  }
}
