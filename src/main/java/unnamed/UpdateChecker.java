/*
 * Wraps one device's firmware update capability under an id and a name, and caches the last status
 * and progress it reports. The constructor installs an observer through initialize. Each observer
 * callback updates the cache, copies the listener list under its lock and posts a notifier to
 * UiThread, which calls only the listeners whose isRegistered accepts this id. startUpdate and
 * checkUpdate refuse to act while an update is under way and pass failure codes to
 * ErrorController. release detaches the observer and drops the capability, after which the
 * null-checking getters and setters return defaults.
 */
package unnamed;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.FirmwareUpdateObserver;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class UpdateChecker {
   private FirmwareUpdateCapability capability;
   private int id;
   private String name;
   private int progress;
   /**
    * Guarded by synchronizing on the list itself. Notifiers work on copies, so listeners can be
    * added or removed while a notification is being delivered.
    */
   private final List<UpdateChecker.UpdateListener> observers = new ArrayList();
   /**
    * Holds the id returned by updateFirmware while a start call is outstanding. The value
    * -100200333 means there is none, as hasPendingCall checks.
    */
   private int updateCallId;
   private FirmwareUpdateCapability.UpdateStatus status;
   private FirmwareUpdateObserver observer;

   public UpdateChecker(FirmwareUpdateCapability cap, int id, String name) {
      this.status = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
      // Starts with no pending start call (see hasPendingCall).
      this.updateCallId = -100200333;
      this.observer = new FirmwareUpdateObserver() {
         @Override
         public void updateLevelChanged(FirmwareUpdateCapability.UpdateLevel level) {
            ArrayList listeners;
            // The copy is taken under the lock, so the posted runnable iterates a snapshot rather
            // than the live list that addListener and removeListener change.
            synchronized(UpdateChecker.this.getObservers()) {
               listeners = new ArrayList(UpdateChecker.this.getObservers());
            }

            UiThread.post(UpdateChecker.this.new LevelNotifier(listeners, level));
         }

         @Override
         public void updateProgress(int newProgress) {
            Logger4.debug("Update", String.format(Locale.US, "%s.FirmwareUpdateObserver.updateProgress %d", UpdateChecker.this.toString(), newProgress));
            // Progress only moves up. With 40 cached, a report of 30 or 40 is dropped without
            // notifying anyone; a report of 55 is stored and posted.
            if (newProgress > UpdateChecker.this.getProgress()) {
               UpdateChecker.this.setProgress(newProgress);
               ArrayList listeners;
               synchronized(UpdateChecker.this.getObservers()) {
                  listeners = new ArrayList(UpdateChecker.this.getObservers());
               }

               UiThread.post(UpdateChecker.this.new ProgressNotifier(listeners, newProgress));
            }
         }

         @Override
         public void updateStatusChanged(FirmwareUpdateCapability.UpdateStatus newStatus) {
            Logger4.debug("Update", String.format(Locale.US, "%s.FirmwareUpdateObserver.updateStatusChanged %s", UpdateChecker.this.toString(), newStatus.name()));
            UpdateChecker.this.setStatus(newStatus);
            // UPDATE_DONE and UPDATE_COMPONENT_IN_PROGRESS force progress to 100,
            // UPDATE_IN_PROGRESS restarts it at 0, and other statuses leave it alone. Because
            // updateProgress only accepts larger values, no progress report gets through after 100
            // until UPDATE_IN_PROGRESS resets it.
            if (newStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE && newStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS) {
               if (newStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS) {
                  UpdateChecker.this.setProgress(0);
               }
            } else {
               UpdateChecker.this.setProgress(100);
            }

            ArrayList listeners;
            synchronized(UpdateChecker.this.getObservers()) {
               listeners = new ArrayList(UpdateChecker.this.getObservers());
            }

            // Listeners receive only the status here; the progress adjustment above has already
            // been stored before this post.
            UiThread.post(UpdateChecker.this.new StatusNotifier(listeners, newStatus));
         }
      };
      this.capability = cap;
      this.id = id;
      this.name = name;
      // Runs last because it uses the capability and the observer assigned above.
      this.initialize();
   }

   private int getProgress() {
      return this.progress;
   }

   private List<UpdateChecker.UpdateListener> getObservers() {
      return this.observers;
   }

   private void setStatus(FirmwareUpdateCapability.UpdateStatus newStatus) {
      this.status = newStatus;
   }

   private void setProgress(int newProgress) {
      this.progress = newProgress;
   }

   /**
    * Called from the update call's onComplete and after a failed start, so that startUpdate can
    * issue a new call.
    */
   private void resetUpdateCall() {
      String message = String.format(Locale.US, "%s.resetUpdateCallInfo", this.toString());
      Logger4.debug("Update", message);
      this.updateCallId = -100200333;
   }

   public boolean startUpdate() {
      // There are two guards: the cached status shows an update running, or an earlier start call
      // has not completed. Either one returns false without calling the capability.
      if (this.status == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS) {
         return false;
      } else {
         String message = String.format("%s.attemptUpdate", this.toString());
         Logger4.debug("Update", message);
         if (this.hasPendingCall()) {
            return false;
         } else {
            // The returned call id is stored, so a successful call blocks further starts until it
            // completes; a failure resets it at once.
            this.updateCallId = this.capability.updateFirmware(new ConfigObserver2() {
               @Override
               public void onComplete() {
                  UpdateChecker.this.resetUpdateCall();
               }

               @Override
               public void onProgress(int value) {
               }

               @Override
               public String getDescription() {
                  return String.format("Wizard:Update:Start for %s", new Object[]{UpdateChecker.this.toString()});
               }
            });
            boolean success;
            if (ErrorController.isSuccessCode(this.updateCallId)) {
               success = true;
            } else {
               success = false;
            }

            // A failure code is shown through ErrorController and the stored id is cleared at
            // once, so the next startUpdate is not blocked.
            if (!success) {
               ErrorController.showError(ErrorController.createErrorFromCode(this.updateCallId));
               this.resetUpdateCall();
            }

            return success;
         }
      }
   }

   public void checkUpdate() {
      // Checks only when no update is running or already known to be available, and the capability
      // reports no progress (0 or less). Otherwise the call does nothing and gives no sign of it.
      if (this.status != FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS && this.status != FirmwareUpdateCapability.UpdateStatus.UPDATE_AVAILABLE && this.status != FirmwareUpdateCapability.UpdateStatus.UPDATE_OPTIONAL_AVAILABLE && this.capability.getUpdateProgress() <= 0) {
         String message = String.format("%s: checkUpdate", this.toString());
         Logger4.debug("Update", message);
         int result = this.capability.checkForFirmwareUpdate();
         boolean success;
         if (ErrorController.isSuccessCode(result)) {
            success = true;
         } else {
            success = false;
         }

         // Failures are only shown; the caller gets no result from this method.
         if (!success) {
            ErrorController.showError(ErrorController.createErrorFromCode(result));
         }

      }
   }

   public int getId() {
      return this.id;
   }

   public long getEstimatedInstallTime() {
      long est = 0L;
       if(this.capability != null) {
          // The capability's value is scaled by 1000, so 90 becomes 90000. The method returns 0
          // after release.
          est = this.capability.getEstimatedInstallTime() * 1000;
       }

      return est;
   }

   public FirmwareUpdateCapability.UpdateStatus getStatus() {
      return this.status;
   }

   public FirmwareUpdateCapability.UpdateLevel getUpdateLevel() {
      // UL_AUTO_DOWNLOAD is the fallback once the capability has been released.
      FirmwareUpdateCapability.UpdateLevel level = FirmwareUpdateCapability.UpdateLevel.UL_AUTO_DOWNLOAD;
       if(this.capability != null) {
          level = this.capability.getUpdateLevel();
       }
      return level;
   }

   public int getUpdateProgress() {
      return this.progress;
   }

   public FirmwareUpdateCapability.UpdateStatus getUpdateStatus() {
      // Asks the capability without going to the network, unlike getStatus, which returns the
      // value cached from observer callbacks.
      return this.fetchUpdateStatus(false);
   }

   public FirmwareUpdateCapability.UpdateStatus fetchUpdateStatus(boolean fetchFromNetwork) {
      FirmwareUpdateCapability.UpdateStatus status = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
       if(this.capability != null) {
          // The flag is passed through unchanged. UPDATE_STATUS_UNKNOWN is returned once the
          // capability has been released.
          status = this.capability.getUpdateStatus(fetchFromNetwork);
       }
      return status;
   }

   public void addListener(UpdateChecker.UpdateListener listener) {
      synchronized(this.observers) {
         // A listener already in the list is not added twice, but a repeated add still gets the
         // immediate status call below.
         if (!this.observers.contains(listener)) {
            this.observers.add(listener);
         }
      }

       // The cached status goes straight to the new listener on the caller's thread, not through
       // UiThread, and only if the listener is registered for this id.
       if(listener != null && listener.isRegistered(this.getId())) {
           listener.onStatusChanged(this.status, this.getId());
       }
   }

   public void release() {
      if (this.capability != null) {
         // The observer is detached before the capability is dropped, so the capability stops
         // calling back into this object. After this, the setters return INVALID_NULL_ARG and the
         // getters return their defaults.
         this.capability.setFirmwareUpdateObserver(null);
      }

      this.capability = null;
      synchronized(this.observers) {
         this.observers.clear();
      }

   }

   public void initialize() {
      this.status = this.capability.getUpdateStatus(false);
      ArrayList listeners;
      synchronized(this.observers) {
         listeners = new ArrayList(this.observers);
      }
      // When called from the constructor, the listener list is still empty, so this post reaches
      // nobody. Listeners added later get the status from addListener instead.
      UiThread.post(new StatusNotifier(listeners, this.status));

      this.capability.setFirmwareUpdateObserver(this.observer);
      String message = String.format(Locale.US, "%s.setDefaultFirmwareUpdateObserver, lastUpdateStatus = %s", this.toString(), this.status.name());
      Logger4.debug("Update", message);
   }

   public int setUpdateAction(FirmwareUpdateCapability.UpdateAction action) {
      // The INVALID_NULL_ARG code is returned once the capability has been released; otherwise the
      // capability's own result code is passed back.
      int result = Status.Result.INVALID_NULL_ARG.getCode();
       if(this.capability != null) {
           result = this.capability.setUpdateAction(action);
       }

      return result;
   }

   public int setUpdateLevel(FirmwareUpdateCapability.UpdateLevel level) {
      // Same fallback as setUpdateAction.
      int result = Status.Result.INVALID_NULL_ARG.getCode();
      if(this.capability != null) {
          result = this.capability.setUpdateLevel(level);
       }

      return result;
   }

   public void removeListener(UpdateChecker.UpdateListener listener) {
      synchronized(this.observers) {
         this.observers.remove(listener);
      }
   }

   @Override
   public String toString() {
      return String.format(Locale.US, "FirmwareUpdateCapabilityWrapper [%s, ID=%d]", this.name, this.id);
   }

   /**
    * True exactly while updateCallId differs from -100200333, that is, from a successful
    * startUpdate until its onComplete resets it.
    */
   public boolean hasPendingCall() {
      boolean pending = false;
      boolean callMade;
      if (this.updateCallId != -100200333) {
         callMade = true;
      } else {
         callMade = false;
      }

      if (callMade) {
         pending = true;
      }

      return pending;
   }

   /**
    * These runnables are posted to UiThread. Each walks its snapshot and calls only the listeners
    * whose isRegistered accepts this checker's id.
    */
   private class ProgressNotifier implements Runnable {
      private List<UpdateListener> listeners;
      private int progress;

      public ProgressNotifier(List<UpdateListener> listeners, int progress) {
         this.progress = progress;
         this.listeners = listeners;
      }

      @Override
      public void run() {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            UpdateChecker.UpdateListener listener = (UpdateChecker.UpdateListener)iterator.next();
            if (listener.isRegistered(UpdateChecker.this.getId())) {
               listener.onProgressChanged(this.progress, UpdateChecker.this.getId());
            }
         }

      }
   }

   /**
    * Same delivery as ProgressNotifier, carrying a status.
    */
   private class StatusNotifier implements Runnable {
      private List<UpdateChecker.UpdateListener> listeners;
      private FirmwareUpdateCapability.UpdateStatus status;

      public StatusNotifier(List<UpdateChecker.UpdateListener> listeners, FirmwareUpdateCapability.UpdateStatus status) {
         this.status = status;
         this.listeners = listeners;
      }

      @Override
      public void run() {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            UpdateChecker.UpdateListener listener = (UpdateChecker.UpdateListener)iterator.next();
            if (listener.isRegistered(UpdateChecker.this.getId())) {
               listener.onStatusChanged(this.status, UpdateChecker.this.getId());
            }
         }

      }
   }

   /**
    * Same delivery as ProgressNotifier, carrying an update level.
    */
   private class LevelNotifier implements Runnable {
      private List<UpdateChecker.UpdateListener> listeners;
      private FirmwareUpdateCapability.UpdateLevel level;

      public LevelNotifier(List<UpdateChecker.UpdateListener> listeners, FirmwareUpdateCapability.UpdateLevel level) {
         this.level = level;
         this.listeners = listeners;
      }

      @Override
      public void run() {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            UpdateChecker.UpdateListener listener = (UpdateChecker.UpdateListener)iterator.next();
            if (listener.isRegistered(UpdateChecker.this.getId())) {
               listener.onLevelChanged(this.level, UpdateChecker.this.getId());
            }
         }

      }
   }

   /**
    * Every callback carries the checker id, and isRegistered decides whether a listener hears from
    * a given checker at all.
    */
   public interface UpdateListener {
      boolean isRegistered(int id);

      void onLevelChanged(FirmwareUpdateCapability.UpdateLevel level, int id);

      void onProgressChanged(int progress, int id);

      void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int onlyForDeviceWithID);
   }

   /**
    * Manual update check of the settings page: asks every device's firmware config to check for
    * an update, then looks for a player update; the result reaches the callback on the UI thread,
    * and once the callback has run (its progress gone), a found update starts the update wizard.
    */
   public static void check(final UpdateCheckCallback callback) {
      UiThread.post(new Runnable() {
         @Override
         public void run() {
            DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
               @Override
               public void accept(DeviceConfigWrapper device) {
                  UpdateChecker fwu = device.getFirmwareUpdateConfig();
                  // Devices without a firmware update config are skipped; checkUpdate reports its
                  // own failures.
                  if (fwu != null) {
                     fwu.checkUpdate();
                  }
               }
            });
            // The check's progress keeps the wizard from starting (canStartUpdateCheck): the scan
            // first only finds; once the callback has dismissed the progress, it starts the wizard.
            boolean found = com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController.scanPlayers(true);
            // The callback is optional.
            if (callback != null) {
               callback.onResult(found);
            }
            if (found) {
               com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController.scanAll2();
            }
         }
      });
   }
}
