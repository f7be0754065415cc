package unnamed;

import android.os.SystemClock;

import java.util.Locale;

/**
 * Tracks one startup issue and when it began; handle() notifies the listener and isTimedOut()
 * reports whether the issue's time budget has run out.
 */
public class StartUpTask {
   public enum Issue {
      ID_NO_EULA_ACCEPTED,
      ID_EULA_UPDATED,
      ID_NO_PERMISSION,
      ID_NO_WIFI,
      ID_OFFLINE,
      ID_PAUSED,
      ID_NO_USER,
      ID_NO_DEVICE,
      ID_NO_CURRENT_DEVICE
   }
   public interface Callback {
      void onComplete();
   }

   /**
    * Builds the task for an issue. A null issue matches no branch and yields null.
    */
   public static StartUpTask fromIssue(final Issue issue) {
      if (issue == Issue.ID_NO_EULA_ACCEPTED)
         return new NoEulaAccepted();
      else if (issue == Issue.ID_EULA_UPDATED)
         return new EulaUpdated();
      else if (issue == Issue.ID_NO_PERMISSION)
         return new PermissionHelper();
      else if (issue == Issue.ID_OFFLINE)
         return new Offline();
      else if (issue == Issue.ID_NO_WIFI)
         return new NoWifiDelayItem();
      else if (issue == Issue.ID_PAUSED)
         return new PausedState();
      else if (issue == Issue.ID_NO_USER)
         return new NoUserCondition();
      else if (issue == Issue.ID_NO_DEVICE)
         return new NoDevice();
      else if (issue == Issue.ID_NO_CURRENT_DEVICE)
         return new NoCurrentDevice();
      return null;
   }
   /**
    * Checks run in a fixed order and the first match wins, so an earlier issue hides every later
    * one. Returns null when nothing is wrong.
    */
   public static StartUpTask.Issue detect() {
      if (NoEulaAccepted.isAccepted())
         return Issue.ID_NO_EULA_ACCEPTED;
      if (!PermissionHelper.hasPermissions())
         return Issue.ID_NO_PERMISSION;
      else if (!DeviceControl.hasController())
         return Issue.ID_OFFLINE;
      else {
         // Network is checked only once a controller exists. It is reported only when neither
         // available nor connected, and never in demo mode.
         if (!NetworkStateHolder.isAvailable() && !NetworkStateHolder.isConnected() && !DeviceControl.isDemoMode())
            return Issue.ID_NO_WIFI;
      }
      if (DeviceControl.isPausedWithController())
         return Issue.ID_PAUSED;
      if (!UserSessionManager.hasRestorableSession())
         return Issue.ID_NO_USER;
      if (EulaUpdated.isUpdated())
         return Issue.ID_EULA_UPDATED;
      if (PlayerManager.hasNoPlayers())
         return Issue.ID_NO_DEVICE;

      if (!PlayerManager.isCurrentOnline())
         return Issue.ID_NO_CURRENT_DEVICE;
      return null;
   }

   private final Issue issue;
   private final String tag;
   private final long startTime;
   private Callback listener;

   public StartUpTask(final Issue issue, final String tag) {
      this.issue = issue;
      this.tag = tag;
      // Uses the elapsed-since-boot clock, which wall-clock changes do not move, as the base for
      // isTimedOut().
      this.startTime = SystemClock.elapsedRealtime();
   }

   public String getTag() {
      return this.tag;
   }

   public long getStartTime() {
      return this.startTime;
   }

   /**
    * Budget in milliseconds. Subclasses may override it: 0 means already timed out and a negative
    * value means never.
    */
   protected long getTimeout() {
      return 5000L;
   }

   /**
    * Does nothing unless a listener has been set.
    */
   public void handle() {
      Callback listener = this.listener;
      if (listener != null) {
         Logger4.info("StartUp", String.format(Locale.US, "%s.handle()", this));
         listener.onComplete();
      }
   }

   public boolean matches(final Issue issue) {
      return this.issue == issue;
   }

   public boolean isTimedOut() {
      long now = SystemClock.elapsedRealtime();
      long timeout = this.getTimeout();
      // The && binds first. For example, a start of 10000, now 15001 and a timeout of 5000 give
      // 5001 > 5000, so true.
      return timeout == 0L || timeout > 0 && now - this.getStartTime() > timeout;
   }

   /**
    * Replaces any earlier listener and returns this for chaining.
    */
   public StartUpTask withListener(final Callback listener) {
      this.listener = listener;
      return this;
   }

   @Override
   public String toString() {
      // Calls isTimedOut(), so the text changes as time passes.
      return String.format(Locale.US, "[%s:%s:%s]", this.issue.name(), isTimedOut() ? "Timeout" : "InProgress", getTag());
   }
}
