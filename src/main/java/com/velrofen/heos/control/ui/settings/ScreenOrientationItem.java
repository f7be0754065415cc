/*
 * Presents the screen-orientation choices as a single-choice list backed by AppPreferences. The
 * constructor builds one entry per stored mode and checks the one matching the saved value.
 * Selecting an entry saves its mode, moves the check mark, tells an optional listener to refresh
 * and hands the mode to the host view handler.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Iterator;

import unnamed.AppPreferences;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.StringResources;

public class ScreenOrientationItem extends BasePage2 {
   private ScreenOrientationItem.OrientationListener listener;

   public ScreenOrientationItem() {
      // The saved mode decides the initial check; a value other than 0, 1, 2 or 3 leaves every
      // entry unchecked.
      int orientation = AppPreferences.getScreenOrientation();
      MenuItem2 item = new MenuItem2(StringResources.getString(StringIds.screenOrientationMode0), 0);
      item.setItemCode(LayoutIds.orientationItem);
      item.setItemAction(new ScreenOrientationItem.OrientationSelectAction(0, item));
      if (orientation == 0) {
         item.setIconResId(ColorIds2.checkedIndicator);
         item.setChecked(true);
      }

      this.addItem(item);
      item = new MenuItem2(StringResources.getString(StringIds.screenOrientationMode1), 0);
      item.setItemCode(LayoutIds.orientationItem);
      item.setItemAction(new ScreenOrientationItem.OrientationSelectAction(1, item));
      if (orientation == 1) {
         item.setIconResId(ColorIds2.checkedIndicator);
         item.setChecked(true);
      }

      this.addItem(item);
      // Entries are added in mode order 0, 1, 3, 2, so list position and stored mode differ for
      // the last two: the third row saves 3 and the fourth saves 2.
      MenuItem2 otherItem = new MenuItem2(StringResources.getString(StringIds.screenOrientationMode3), 0);
      otherItem.setItemCode(LayoutIds.orientationItem);
      otherItem.setItemAction(new ScreenOrientationItem.OrientationSelectAction(3, otherItem));
      if (orientation == 3) {
         otherItem.setIconResId(ColorIds2.checkedIndicator);
         otherItem.setChecked(true);
      }

      this.addItem(otherItem);
      item = new MenuItem2(StringResources.getString(StringIds.screenOrientationMode2), 0);
      item.setItemCode(LayoutIds.orientationItem);
      item.setItemAction(new ScreenOrientationItem.OrientationSelectAction(2, item));
      if (orientation == 2) {
         item.setIconResId(ColorIds2.checkedIndicator);
         item.setChecked(true);
      }

      this.addItem(item);
   }

   /**
    * Static accessor that the inner action uses to read the listener.
    */
   static ScreenOrientationItem.OrientationListener getListener(ScreenOrientationItem page) {
      return page.listener;
   }

   public void setListener(ScreenOrientationItem.OrientationListener listener) {
      this.listener = listener;
   }

   public int getListLayoutId() {
      return LayoutIds.screenOrientationView;
   }

   public ScreenOrientationView getView() {
      ScreenOrientationView view = (ScreenOrientationView)this.createLayoutInflater().inflate(this.getListLayoutId(), null);
      view.initViews(this.getListLayoutId());
      return view;
   }

   public String getTitle() {
      return StringResources.getString(StringIds.screenOrientationTitle);
   }

   public interface OrientationListener {
      void onRefresh();
   }

   /**
    * Each action holds its mode and its own entry, so the check update compares entries by
    * identity and needs no list position.
    */
   private class OrientationSelectAction implements Runnable {
      private int index = 0;
      private MenuItem2 item;

      public OrientationSelectAction(int index, MenuItem2 item) {
         this.index = index;
         this.item = item;
      }

      public void run() {
         // The preference is saved before the entries and the listener are updated, so a listener
         // that reads the preference on refresh sees the new mode.
         AppPreferences.setScreenOrientation(this.index);
         Iterator iterator = ScreenOrientationItem.this.getItems().iterator();

         // mark only the chosen entry as checked
         while(iterator.hasNext()) {
            BindableItem entry = (BindableItem)iterator.next();
            // Entries that are not MenuItem2 are skipped.
            if (entry instanceof MenuItem2) {
               if (entry == this.item) {
                  ((MenuItem2)entry).setIconResId(ColorIds2.checkedIndicator);
                  entry.setChecked(true);
               } else {
                  ((MenuItem2)entry).setIconResId(0);
                  entry.setChecked(false);
               }
            }
         }

         if (ScreenOrientationItem.getListener(ScreenOrientationItem.this) != null) {
            ScreenOrientationItem.getListener(ScreenOrientationItem.this).onRefresh();
         }

         // Runs last, after the list already shows the new choice.
         ViewHandlerProvider.setHostState(this.index);
      }
   }
}
