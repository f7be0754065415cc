/*
 * Displays a GoogleCastDeviceSettingsModel and connects it to outside events. While attached, it
 * is the model's listener and a NetworkMonitor listener, and as a CastWrapper listener it forwards
 * usage-data changes for its own device into the model.
 */
package com.velrofen.heos.control.ui.settings.googlecast;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.AnalyticsScreen;
import unnamed.CastWrapper;
import unnamed.NetworkMonitor;
import unnamed.Page;

public class GoogleCastDeviceSettingsView extends BaseDataListView implements NetworkMonitor.NetworkListener, GoogleCastDeviceSettingsModel.Listener, CastWrapper.Listener {
   public GoogleCastDeviceSettingsView(Context context) {
      super(context);
   }

   public GoogleCastDeviceSettingsView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
      // Only UI_RESUME triggers a re-read of device state; other network events are ignored.
      if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
         this.getDataSet().refreshItems();
      }

   }

   @Override
   public boolean appliesTo(int deviceIndex) {
      boolean applies;
      if (this.isActive() && this.getDataSet().getDeviceIndex() == deviceIndex) {
         applies = true;
      } else {
         applies = false;
      }

      return applies;
   }

   @Override
   public void castEnabled() {
   }

   @Override
   public void onDetach() {
      // Both listeners are removed before super.onDetach, reversing the order used in onAttach.
      NetworkMonitor.removeListener(this);
      this.getDataSet().setListener((GoogleCastDeviceSettingsModel.Listener)null);
      super.onDetach();
   }

   @Override
   public GoogleCastDeviceSettingsModel getDataSet() {
      return (GoogleCastDeviceSettingsModel)super.getDataSet();
   }

   @Override
   public void onAttach(Page page) {
      super.onAttach(page);
      // Listeners are registered only after super.onAttach has run.
      this.getDataSet().setListener(this);
      NetworkMonitor.addListener(this);
   }

   @Override
   public void initViews(int layoutId) {
      super.initViews(layoutId);
      ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsGoogleCast);
      this.addMenuButton();
   }

   @Override
   public void usageDataChanged(boolean enabled) {
      // Pushes the new usage-data state into the switch without writing the device config.
      this.getDataSet().setCastEnabled(enabled);
   }
}
