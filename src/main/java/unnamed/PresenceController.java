package unnamed;

import android.os.SystemClock;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Decides when the stored current player counts as missing and then picks a replacement. All state
 * is static and shared.
 */
public class PresenceController {

  private static volatile int retryCount;
  private static volatile Timer timer;

  /**
   * Displays "no device" when device does not connect after 10 seconds.
   */
  private static final Runnable checkIfFoundRunnable = () -> {
    AppLog.e("CurrentPlayer", "PresenceController.checkIfFoundRun()");
    if (!(DeviceControl.isTransitionPending() || DeviceControl.isPaused())
            && PlayerManager.getPlayerById(AppPreferences.getCurrentPlayerId()) == null) {
      resetTimer();
      handleNoDevice();
    }
  };

  /**
   * Listens for ConfigManager events that impact the current player. Schedules a timer to announce when current player is
   * not found.
   */
  private static final DeviceDetector monitor = new DeviceDetector() {

    @Override
    public int getCount() {
      return ConfigEventType.PLAYER_ADD.getMask() | ConfigEventType.PLAYER_REMOVE.getMask()
              | ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
    }

    @Override
    public int getPosition() {
      return 0;
    }

    @Override
    public boolean isExpandable() {
      return false;
    }

    @Override
    public void bind(int which, ConfigEventType event) {
      // A subwoofer cannot stay the current player, so on configuration arrival the current player
      // switches to id 1.
      if (event == ConfigEventType.CONFIG_IN) {
        DeviceConfigWrapper unit = DeviceConfigProvider.getDevice(AppPreferences.getCurrentPlayerId());
        if ((unit != null) && unit.isSubwoofer()) {
          // If the current player is a subwoofer, switch the current player to id 1
          PlayerManager.setCurrentPlayer(1);
        }
      }

      AppLog.e("CurrentPlayer", String.format(Locale.US, "PresenceController.IDeviceHost.update(%s)",
              event.name()));

      // Only configuration arrival or an added player counts as found; removals and configuration
      // departure count as lost.
      boolean found = (event == ConfigEventType.CONFIG_IN) || (event == ConfigEventType.PLAYER_ADD);
      onPresenceEvent(found);
    }

    @Override
    public String getName() {
      return "CurrentPlayer.PresenceController.Monitor";
    }
  };

  static int getRetryCount() {
    return retryCount;
  }

  static void setRetryCount(int retries) {
    retryCount = retries;
  }

  static void onTimerFired() {
    handleNoDevice();
  }

  static void cancelTimerFromTask() {
    resetTimer();
  }

  public static DeviceDetector getMonitor() {
    return monitor;
  }

  public static boolean isTimerIdle() {
    return timer == null;
  }

  /**
   * Handles the case when no device is being discovered after timeout.
   */
  private static void handleNoDevice() {
    AppLog.e("CurrentPlayer", "PresenceController.noDeviceHandle()");
    NowPlayingBottomSheet.updateAutoResume(true);
    selectNewCurrent();
    StartupController.scheduleMonitor();
  }

  /**
   * Handles presence event from ConfigManager
   *
   * @param found ConfigManager status indicating if the current player was discovered. This method handles the following cases:
   *              <ul>
   *              <li>CurrentPlayer is found, cancel the timer.
   *              <li>CurrentPlayer is not found and timer has not been set for timeout. A new timer is set.
   *              <li>CurrentPlayer is not found and timer has already fired. Handle no player case.
   *              </ul>
   */
  public static void onPresenceEvent(boolean found) {
    // While paused or busy, any pending timeout is dropped and no decision is made.
    if (DeviceControl.isPaused() || SetupGate.isActive()) {
      resetTimer();
      return;
    }
    AppLog.e("CurrentPlayer", String.format(Locale.US, "PresenceController.onEvent(%s)", found));
    long timeout;

    // An id of 0 means no current player is stored.
    int cur = AppPreferences.getCurrentPlayerId();

    DevicePlayer current = PlayerManager.getPlayerById(cur);
    if (current != null) {
      // Current player found, cancel timer if running
      resetTimer();
      PlayerManager.setCurrentPlayer(current.getId());
      StartupController.scheduleMonitor();
    } else {
      if (found) {
        if (cur != 0) {
          // Elapsed time since app start; for example, 12000 ms exceeds the 10000 ms limit and the
          // handler runs at once.
          timeout = SystemClock.elapsedRealtime() - DeviceControl.getAppStartTime();
          if (timeout > 10000) {
            // more than 10 seconds since start, give up waiting for the player
            resetTimer();
            handleNoDevice();
          } else {
            timeout = AppPreferences.getTroubleshootingTimeoutMillis(); // wait until timeout expires, will end up in noDeviceHandle()
            setTimer(timeout);
          }
        } else {
          // Current player not set, announce no device found
          // cancel any timer already running
          resetTimer();
          handleNoDevice();
        }
      } else {
        if (cur != 0) {
          if (DeviceControl.isTransitionPending()) {
            // Use the longer timeout for the first retries
            if (retryCount <= 1) {
              timeout = AppPreferences.getTroubleshootingTimeoutMillis();
            } else {
              timeout = 3000L;
            }
          } else {
            timeout = 3000L;
          }
          setTimer(timeout);
        } else {
          resetTimer();
          handleNoDevice();
        }
      }
    }
  }

  private static synchronized void resetTimer() {
    UiThread.remove(checkIfFoundRunnable);
    if (timer != null) {
      timer.cancel();
      AppLog.e("CurrentPlayer", "PresenceController.resetTimer()");
    }
    timer = null;
  }

  /**
   * Keeps the current player unchanged when no eligible player is found.
   */
  private static void selectNewCurrent() {
    CurrentPlayerListener cp = new CurrentPlayerListener();
    PlayerManager.forEachPlayer(cp);
    int newId = cp.getCurrentId();
    if (newId != 0) {
      PlayerManager.setCurrentPlayer(newId);
    }
  }

  private static synchronized void setTimer(long timeout) {
    // A running timer is never restarted, so later calls cannot push the deadline back.
    if (isTimerIdle() && (timeout > 0)) {
      timer = new Timer();
      CheckTask task = new CheckTask();
      task.owner = timer;
      timer.schedule(task, timeout);
      AppLog.e("CurrentPlayer", String.format(Locale.US, "PresenceController.setTimer(%d sec)", timeout));

      // For waits over 10 seconds, a check also runs at 10 seconds so a missing player is reported
      // sooner.
      if (timeout > 10000) {
        UiThread.postDelayed(checkIfFoundRunnable, 10000L);
      }
    }
  }

  /**
   * Clears the timer and counts the retry on the timer thread, then handles the result on the UI
   * thread.
   */
  private static class CheckTask extends TimerTask {
    Timer owner;

    @Override
    public void run() {
      synchronized (PresenceController.class) {
        if (timer != owner) {
          return;
        }
        cancelTimerFromTask();
        setRetryCount(getRetryCount() + 1);
      }
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          onTimerFired();
        }
      });
    }
  }

  /**
   * Picks the first player that is neither a subwoofer nor a bass model and stops visiting after
   * it.
   */
  private static class CurrentPlayerListener extends Callback<DevicePlayer> {

    int currentId;

    @Override
    public void visit(DevicePlayer player) {
      DeviceConfigWrapper config = DeviceConfigProvider.getDevice(player.getId());
      if ((config != null) && (!config.isSubwoofer())
              && (config.getDeviceModel() != ConfigDevice.DeviceModel.DEVICE_BW_BASS)) {
        currentId = player.getId();
        AppLog.e("CurrentPlayer", String.format(Locale.US, "PresenceController: NewCurrent: %s", player));
        stop();
      }
    }

    public int getCurrentId() {
      return currentId;
    }
  }
}
