/*
 * Offers the choices for naming one quick-select slot: first the slot's current label of group
 * name and number, then each preset name from a string resource. Picking any entry passes its text
 * to the registered SelectionListener. The group, slot number and label are fixed at construction.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.QuickSelectStore;
import unnamed.StringResources;

public class QuickSelectEditItem extends BasePage2 {
   private final int group;
   private final String label;
   private QuickSelectEditItem.SelectionListener listener;
   private final int value;

   public QuickSelectEditItem(int group, int value, String label) {
      this.group = group;
      this.value = value;
      this.label = label;
      this.buildOptions();
   }

   /**
    * With no listener set, the choice is dropped. Because the runnables read the field only when
    * they run, a listener set after construction still receives later picks.
    */
   private void notifySelected(String name) {
      if (this.listener != null) {
         this.listener.onSelected(name);
      }

   }

   private Runnable makeSelectRunnable(final String name) {
      return new Runnable() {
         public void run() {
            QuickSelectEditItem.this.notifySelected(name);
         }
      };
   }

   public int getListLayoutId() {
      return LayoutIds.quickSelectEditView;
   }

   /**
    * Appends without clearing first, so each call adds the full set of entries again.
    */
   public void buildOptions() {
      // For the group label "Quick Select" and value 3, this gives "Quick Select 3", formatted in
      // the default locale.
      String current = String.format(Locale.getDefault(), "%s %d", new Object[]{QuickSelectStore.getQuickSelectLabel(this.group), this.value});
      this.addItem((new MenuItem2(current, 0)).setItemAction(this.makeSelectRunnable(current)));
      // The resource holds names joined by "|", which is escaped because split takes a regex;
      // "Rock | Jazz" yields "Rock" and "Jazz" after trimming.
      String[] presets = StringResources.getString(StringIds.quickSelectPresetNames).split("\\|");
      int i = 0;

      for(int count = presets.length; i < count; ++i) {
         BindableItem item = new MenuItem2(presets[i].trim(), 0);
         this.addItem(item);
         // The listener gets the same trimmed name that the label shows.
         item.setItemAction(this.makeSelectRunnable(presets[i].trim()));
      }

   }

   public String getLabel() {
      return this.label;
   }

   public int getGroup() {
      return this.group;
   }

   public int getValue() {
      return this.value;
   }

   public QuickSelectEditView getView() {
      QuickSelectEditView view = (QuickSelectEditView)this.createLayoutInflater().inflate(this.getListLayoutId(), null);
      view.initViews(this.getListLayoutId());
      return view;
   }

   public String getTitle() {
      return String.format(Locale.getDefault(), StringResources.getString(StringIds.quickSelectEditTitle), new Object[]{QuickSelectStore.getQuickSelectLabel(this.group)});
   }

   public void setListener(QuickSelectEditItem.SelectionListener listener) {
      this.listener = listener;
   }

   public interface SelectionListener {
      void onSelected(String name);
   }
}
