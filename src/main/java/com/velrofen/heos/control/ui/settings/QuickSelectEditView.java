package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.Page;
import unnamed.QuickSelectConfig;

/**
 * The menu of names for one quick-select slot, the view QuickSelectEditItem inflates: while
 * attached it listens to its page and renames the slot on the device to the name tapped
 * (the page's SelectionListener has no other listener).
 */
public class QuickSelectEditView extends BaseSettingsListView implements QuickSelectEditItem.SelectionListener {
   public QuickSelectEditView(Context context) {
      super(context);
   }

   public QuickSelectEditView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public QuickSelectEditItem getDataSet() {
      return (QuickSelectEditItem) super.getDataSet();
   }

   @Override
   public void onAttach(Page page) {
      super.onAttach(page);
      getDataSet().setListener(this);
   }

   @Override
   public void onDetach() {
      getDataSet().setListener(null);
      super.onDetach();
   }

   public void onSelected(String name) {
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getDataSet().getGroup());
      QuickSelectConfig config = device != null ? device.getQuickSelectConfig() : null;
      if (config != null) {
         int result = config.rename(getDataSet().getValue(), name);
         if (!ErrorController.isSuccess(result)) {
            ErrorController.show(ErrorController.fromCode(result));
         }
      }
   }
}
