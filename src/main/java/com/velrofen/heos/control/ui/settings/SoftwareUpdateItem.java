/*
 * Settings page with two entries: a row that checks for a software update and a switch for
 * automatic updates. The check row shows a progress tracker and runs UpdateChecker. When no update
 * is found and the update controller allows starting one, it shows a dialog with a single confirm
 * button. The switch flips the local flag through setAutoUpdate and passes the new value to
 * SystemUpdateController. cancel drops the listener and both entries.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ActionButton;
import unnamed.BasePage2;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.Tracker;
import unnamed.UpdateCheckCallback;
import unnamed.UpdateChecker;

public class SoftwareUpdateItem extends BasePage2 {
   /**
    * Starts false to match the switch, which is created unchecked.
    */
   private boolean autoUpdate;
   private SwitchItem autoUpdateToggle = new SwitchItem(StringResources.getString(StringIds.autoUpdateLabel), false);
   private SoftwareUpdateItem.UpdateListener listener;
   private SubtitledItem updateItem = new SubtitledItem(StringResources.getString(StringIds.checkUpdateLabel), "");

   public SoftwareUpdateItem() {
      this.updateItem.setEndIconVisible(true);
      this.updateItem.setItemAction(new Runnable() {
         public void run() {
            // Tracker id 8 is shown here and dismissed with the same id when the result arrives,
            // so the two ids must match.
            Tracker.show((new Tracker(8)).setTitle(StringResources.getString(StringIds.updateCheckProgress)).setMessage(StringResources.getString(StringIds.updateCheckProgress)));
            UpdateChecker.check(new UpdateCheckCallback() {
               public void onResult(boolean found) {
                  Tracker.dismiss(8);
                  // The dialog appears only when the result is false and canStartUpdate returns
                  // true; in every other case the tracker is just closed.
                  if (!found && SystemUpdateController.canStartUpdate()) {
                     ErrorMessage message = new ErrorMessage(StringResources.getString(StringIds.updateDialogTitle), StringResources.getString(StringIds.updateResultMessage));
                     message.addButton(new ActionButton(StringResources.getString(StringIds.updateDialogConfirm), new ActionButton.ButtonAction(), ActionButton.ButtonType.POSITIVE));
                     ErrorController.showError(message);
                  }

               }
            });
         }
      });
      this.addItem(this.updateItem);
      this.autoUpdateToggle.setToggleAction(new Runnable() {
         public void run() {
            // XOR with true inverts the flag. setAutoUpdate also moves the switch and notifies the
            // listener, and only then is the controller told.
            SoftwareUpdateItem.this.setAutoUpdate(SoftwareUpdateItem.this.isAutoUpdate() ^ true);
            SystemUpdateController.setAutoUpdateLevel(SoftwareUpdateItem.this.isAutoUpdate());
         }
      });
      this.addItem(this.autoUpdateToggle);
   }

   public int getListLayoutId() {
      return LayoutIds.softwareUpdateView;
   }

   public BaseDataView getView() {
      SoftwareUpdateView view = (SoftwareUpdateView)this.createLayoutInflater().inflate(this.getListLayoutId(), null);
      view.initViews(this.getListLayoutId());
      return view;
   }

   public boolean isAutoUpdate() {
      return this.autoUpdate;
   }

   /**
    * The one place the flag changes, which keeps the switch and any listener in step with it.
    */
   public void setAutoUpdate(boolean autoUpdate) {
      this.autoUpdate = autoUpdate;
      this.autoUpdateToggle.setSwitchChecked(autoUpdate);
      if (this.listener != null) {
         this.listener.onRefresh();
      }

   }

   public void setListener(SoftwareUpdateItem.UpdateListener listener) {
      this.listener = listener;
   }

   public void cancel() {
      this.listener = null;
      this.updateItem = null;
      // Listeners on the switch are cleared before the field is nulled, and the base class cleanup
      // runs last.
      if (this.autoUpdateToggle != null) {
         this.autoUpdateToggle.clearListeners();
      }

      this.autoUpdateToggle = null;
      super.cancel();
   }

   public String getTitle() {
      return StringResources.getString(StringIds.softwareUpdateTitle);
   }

   public interface UpdateListener {
      void onRefresh();
   }
}
