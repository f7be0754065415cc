/*
 * Lets the user set a device's audio delay with a seek bar mapped onto the range the page's delay
 * controller supplies. The page's getLatencyDelay() value is used as both the device id and the
 * player id. On attach the min and max labels are filled, the bar range is set and the current
 * latency is read. Dragging updates only the label, and releasing writes the value and hands
 * playback to LatencyPollListener for a stop-and-replay. On detach the poll timer is cancelled and
 * the player callback cleared. If the device's latency differs from the value read when the screen
 * opened, an analytics event is logged.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer.PlayerState;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.LowLatencyConfig;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.SoundGroupingBundle;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class MediumLatencyAudioDelayView
    extends BaseDataView
    implements NetworkMonitor.NetworkListener {
  // Step per seek bar position, minimum delay and maximum delay.
  private int[] delayCoefficients;

  private LatencyDelayPage.LatencyDelayTarget delaySettings;

  private TextView currentLabel;

  private TextView maxLabel;

  private TextView minLabel;

  private int savedLatency;

  private SeekBar seekBar;

  /**
   * Constructs the view.
   *
   * @param context reference to application context.
   */
  public MediumLatencyAudioDelayView(final Context context) {
    super(context);
  }

  public MediumLatencyAudioDelayView(final Context context, final AttributeSet set) {
    super(context, set);
  }

  @Override
  public void onNetworkEvent(final NetworkMonitor.NetworkEvent event) {
    if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
      // A resume re-reads the device so the label and bar match it, while the comparison baseline
      // is carried across the refresh.
      final int baseline = savedLatency;
      refreshLatency();
      savedLatency = baseline;
    }
  }

  public LatencyDelayPage getSettings() {
    return (LatencyDelayPage) super.getPlayable();
  }

  @Override
  public void onDetach() {
    // Cancelling the shared timer and clearing the callback installed by stopPlayback stops
    // further polling once the screen leaves.
    LatencyPollListener.resetTimer();

    DevicePlayer player = PlayerManager.getPlayerById(
        getSettings().getLatencyDelay());
    if (player != null) {
      player.setCallback(null);
    }

    // The change is reported before unregistering, using the device's latency at this moment.
    sendLatencyChange();

    NetworkMonitor.unregister(this);

    super.onDetach();
  }

  @Override
  public void onCancel() {
    // The listener is removed before the views are dropped, so a late seek callback cannot reach
    // released fields.
    seekBar.setOnSeekBarChangeListener(null);
    seekBar = null;
    currentLabel = null;
    minLabel = null;
    maxLabel = null;

    super.onCancel();
  }

  @Override
  public void onAttach(final Page page) {
    super.onAttach(page);

    delaySettings = getSettings().getDelayController();

    // Only indices 0 to 2 are read (step, minimum, maximum), so the array needs at least three
    // entries.
    delayCoefficients =
        delaySettings.getDelayOptions();

    minLabel.setText(String.format(Locale.US,
        StringResources
            .getString(AppResources.StringIds.delayFormat),
        delayCoefficients[1]));

    maxLabel.setText(String.format(Locale.US,
        StringResources
            .getString(AppResources.StringIds.delayFormat),
        delayCoefficients[2]));

    // The bar's maximum is set before refreshLatency calls setProgress. SeekBar clamps progress to
    // its maximum, so a reversed order would cut the reading short.
    seekBar.setMax(
        toProgress(delayCoefficients[2]));

    refreshLatency();

    NetworkMonitor.register(this);

    ViewHandlerProvider.setHostNavigation(
        AnalyticsScreen.screenSettingsAudioDelaySetting);
  }

  @Override
  public void initViews(final int layoutRes) {
    super.initViews(layoutRes);

    addMenuButton();

    currentLabel = findViewById(
        AppResources.ViewIds.currentDelay);
    minLabel = findViewById(
        AppResources.ViewIds.minDelay);
    maxLabel = findViewById(
        AppResources.ViewIds.maxDelay);
    seekBar = findViewById(
        AppResources.ViewIds.delaySeekBar);

    seekBar.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(
              final SeekBar theSeekBar,
              final int theProgress,
              final boolean theFromUser) {
            // Only user drags update the label here; refreshLatency sets the label itself when it
            // moves the bar.
            if (theFromUser) {
              applyDelay(
                  scaledDelay(theProgress));
            }
          }

          @Override
          public void onStartTrackingTouch(
              final SeekBar theSeekBar) {
          }

          @Override
          public void onStopTrackingTouch(
              final SeekBar theSeekBar) {
            final int progress =
                theSeekBar.getProgress();

            // The delay is written once, on release, rather than on every progress step during the
            // drag.
            delaySettings.setLatencyDelay(
                scaledDelay(progress));

            LatencyPollListener
                .stopPlayback(getSettings()
                    .getLatencyDelay());
          }
        });
  }

  private void refreshLatency() {
    DeviceConfigWrapper device =
        DeviceConfigProvider.getDevice(
            getSettings().getLatencyDelay());
    // With no device or no low-latency config, the label, bar and baseline stay unchanged.
    if (device != null) {
      LowLatencyConfig lowLatency =
          device.getLowLatencyConfig();

      if (lowLatency != null) {
        final int latency =
            lowLatency.getLatency();
        applyDelay(latency);
        // savedLatency is updated here, but UI resume restores its earlier value, so changes made
        // since the screen was shown are reported.
        savedLatency = latency;
        seekBar.setProgress(
            toProgress(latency));
      }
    }
  }

  private void sendLatencyChange() {
    DeviceConfigWrapper device =
        DeviceConfigProvider.getDevice(
            getSettings().getLatencyDelay());
    if (device != null) {
      LowLatencyConfig lowLatency =
          device.getLowLatencyConfig();

      if (lowLatency != null) {
        final int latency =
            lowLatency.getLatency();

        // An event is logged only when the latency differs from the baseline. The bundle carries
        // the device id, the delay label, 0 and the new latency.
        if (savedLatency != latency) {
          Logger4.log("LowLatency",
              String.format(Locale.US,
                  "Latency setting changed from %d to %d.",
                  savedLatency, latency));

          SoundGroupingBundle theBundle;
          theBundle = new SoundGroupingBundle(
              getSettings().getLatencyDelay(),
              SoundGroupingBundle.SoundGroupingSetting.SoundGroupingDelay
                  .getLabel(),
              0, latency);
          Analytics.logEventWithParams(
              ContentCategory.HEOS_DEVICE_SETTING_CHANGED,
              theBundle);
        }
      }
    }
  }

  private void applyDelay(final int latency) {
    // currentLabel is null after onCancel, so late calls leave the view alone.
    if (currentLabel != null) {
      currentLabel.setText(String.format(
          Locale.US,
          StringResources
              .getString(AppResources.StringIds.delayFormat),
          latency));
    }
  }

  /**
   * Maps progress to a delay as progress × step + minimum. For example, step 10 and minimum 20
   * turn progress 7 into 90.
   */
  private int scaledDelay(final int progress) {
    final int offset = progress
        * delayCoefficients[0];
    final int minimum = delayCoefficients[1];
    return offset + minimum;
  }

  /**
   * Reverses scaledDelay with integer division. For example, step 10 and minimum 20 turn latency
   * 95 into 9 − 2 = 7, which displays as 90, so values between steps round down.
   */
  private int toProgress(final int latency) {
    final int delta = delayCoefficients[0];
    return (latency / delta)
        - (delayCoefficients[1] / delta);
  }

  /**
   * Restarts playback after a delay change. stopPlayback stops a playing player, raises tracker 16
   * and installs a listener. The first state change then schedules a replay one second later and a
   * one-second poll that dismisses the tracker once the player reports PLAYING.
   */
  public static class LatencyPollListener
      implements
      DevicePlayer.EntryCallback {
    /**
     * The timer is static and shared by all listeners. resetTimer always runs before a new one is
     * created, so only one timer is kept at a time.
     */
    private static Timer pollTimer;

    private int deviceId;

    private boolean wasStopped;

    public LatencyPollListener(
        final int theDeviceId) {
      deviceId = theDeviceId;
    }

    public static void resetTimer() {
      Logger4.log("MediumLatency",
          "resetTimer");
      if (pollTimer != null) {
        pollTimer.cancel();
      }

      pollTimer = null;
    }

    public static void stopPlayback(
        final int theDeviceId) {
      // The labelled block is left early when there is no player or it is not playing; in those
      // cases nothing is stopped or installed.
      player: {
        final DevicePlayer player =
            PlayerManager
                .getPlayerById(theDeviceId);
        if (player == null) {
          break player;
        }

        final PlayerState playerState =
            player.getPlayerState();
        if (playerState != PlayerState.PLAYING) {
          break player;
        }

        boolean stopped = player.stop();

        Logger4.log("MediumLatency",
            String.format(Locale.US,
                "%s.stop()=%s", player,
                stopped));

        // All three tracker outcomes (cancel, error, timeout) run the same task. It detaches the
        // callback and stops polling, so no path leaves the timer running.
        if (stopped) {
          PendingTasks.Task task =
              new PendingTasks.Task() {
                @Override
                public void run() {
                  player.setCallback(null);
                  resetTimer();
                }
              };

          Tracker theTracker = new Tracker(16);
          theTracker.setCancelAction(task);
          theTracker.setErrorAction(task);
          theTracker.setTimeoutAction(task);

          Tracker.raise(theTracker);

          player.setCallback(
              new LatencyPollListener(
                  theDeviceId));
        }
      }
    }

    @Override
    public void onEntryChanged(
        final MediaEntry entry) {
    }

    @Override
    public void onStateChanged() {
      // Every state change polls with restart set, which can schedule a replay when the player is
      // stopped.
      poll(true);
    }

    private void finish() {
      Logger4.log("MediumLatency",
          "complete");
      // Dismisses the same tracker id 16 that stopPlayback raised.
      Tracker.dismiss(16);
    }

    private void poll(
        final boolean restart) {
      final DevicePlayer player =
          PlayerManager.getPlayerById(deviceId);
      if (player != null) {
        final PlayerState state =
            player.getPlayerState();

        Logger4.log("MediumLatency",
            String.format(Locale.US,
                "poll(%s)",
                state.name()));

        // The flag is never cleared. Once a poll has seen STOPPED, later timer polls (restart
        // false) still reach the PLAYING check.
        wasStopped |=
            state == PlayerState.STOPPED;
        if (wasStopped || restart) {
          // Trace: a state change reports STOPPED, so play() is posted for one second later and
          // the timer starts. A later timer poll that sees PLAYING calls finish.
          if (restart && (state == PlayerState.STOPPED)) {
            UiThread.postDelayed(new Runnable() {
              @Override
              public void run() {
                // If play() returns false, finish runs at once instead of waiting for a PLAYING
                // poll.
                if (!player.play()) {
                  finish();
                }
              }
            }, 1000);

            // The old timer is cancelled before a new one is created, so repeated state changes do
            // not stack timers.
            resetTimer();

            pollTimer = new Timer();
            pollTimer.schedule(
                new TimerTask() {
                  @Override
                  public void run() {
                    poll(false);
                  }
                },
                1000, 1000);
          } else if (state == PlayerState.PLAYING) {
            finish();
          }
        }
      }
    }
  }
}
