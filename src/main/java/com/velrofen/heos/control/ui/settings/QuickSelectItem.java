/*
 * Shows one row per quick-select slot of the device picked by index. Each row is titled with the
 * group label and slot number and subtitled with the slot's stored name. Tapping a row pushes a
 * QuickSelectEditItem for that slot. Subclasses supply the value label used in the page title.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.QuickSelectConfig;
import unnamed.QuickSelectStore;
import unnamed.StringResources;
import unnamed.SubtitledItem;

public abstract class QuickSelectItem extends BasePage2 {
   private int index;

   public QuickSelectItem(int index) {
      this.index = index;
      // Runs from the constructor, so an override of getCurrentSource is called before any
      // subclass fields are set.
      this.rebuildItems();
   }

   private Runnable createSelectRunnable(final int slot, final String name) {
      return new Runnable() {
         public void run() {
            QuickSelectItem.this.applyChoice(slot, name);
         }
      };
   }

   private void applyChoice(int slot, String name) {
      QuickSelectEditItem editItem = new QuickSelectEditItem(this.index, slot, name);
      ViewHandlerProvider.pushView(editItem);
   }

   private int toDisplayIndex(int position) {
      // Slots are shown and looked up from 1: position 0 becomes "Group 1" and reads getName(1).
      return position + 1;
   }

   public int getListLayoutId() {
      return LayoutIds.quickSelectView;
   }

   protected QuickSelectConfig getCurrentSource() {
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(this.getIndex());
      // When there is no device for the index this returns null, which leaves the list empty.
      return device != null ? device.getQuickSelectConfig() : null;
   }

   public int getIndex() {
      return this.index;
   }

   public QuickSelectView getView() {
      QuickSelectView view = (QuickSelectView)this.createLayoutInflater().inflate(this.getListLayoutId(), null);
      view.initViews(this.getListLayoutId());
      return view;
   }

   public String getTitle() {
      // Formatted with Locale.US, unlike the row titles, which use the default locale.
      return String.format(Locale.US, StringResources.getString(StringIds.quickSelectTitle), this.getValueLabel());
   }

   public abstract String getValueLabel();

   public void rebuildItems() {
      // Clearing first lets a rebuild replace the rows rather than add to them.
      this.clear();
      String groupName = QuickSelectStore.getQuickSelectLabel(this.index);
      QuickSelectConfig config = this.getCurrentSource();
      if (config != null) {
         int count = config.getCount();
         int i = 0;

         for(int limit = count; i < limit; ++i) {
            Locale locale = Locale.getDefault();
            Object[] args = new Object[]{groupName, this.toDisplayIndex(i)};
            String title = String.format(locale, "%s %d", args);
            String name = config.getName(this.toDisplayIndex(i));
            SubtitledItem item = new SubtitledItem(title, name);
            item.setEndIconVisible(true);
            // The edit page gets the 1-based slot number and the name shown in this row.
            item.setItemAction(this.createSelectRunnable(this.toDisplayIndex(i), name));
            this.addItem(item);
         }
      }

   }
}
