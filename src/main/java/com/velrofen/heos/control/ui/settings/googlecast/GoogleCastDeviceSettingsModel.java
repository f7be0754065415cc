/*
 * Builds the Google Cast settings page for one device, found by index through
 * DeviceConfigProvider: a usage-data switch, a policy row that opens a web page, and two read-only
 * rows showing the cast config version and the device IP. The rows are created only when the
 * device and its cast config are found at construction. The switch writes straight to the device's
 * cast config, while refreshItems and setCastEnabled pull state back into the rows. Each change is
 * reported to the single registered Listener so its view can redraw, and cancel drops the listener
 * and rows so late calls reach nothing.
 */
package com.velrofen.heos.control.ui.settings.googlecast;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;

public class GoogleCastDeviceSettingsModel extends BasePage2 {
   /**
    * These row fields stay null when the device or its cast config was missing at construction,
    * and cancel sets them back to null.
    */
   SwitchItem castSwitchItem;
   private int deviceIndex;
   private Listener listener;
   SubtitledItem sourceItem;
   SubtitledItem statusItem;

   public GoogleCastDeviceSettingsModel(int deviceIndex) {
      this.deviceIndex = deviceIndex;
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceIndex);
      if (device != null && device.getCastConfig() != null) {
         // The switch starts from the device's current usage-data flag.
         this.castSwitchItem = new SwitchItem(StringResources.getString(AppResources.StringIds.castSwitchTitle), device.getCastConfig().isUsageDataEnabled());
         this.castSwitchItem.setToggleAction(new Runnable() {
            @Override
            public void run() {
               // The new state is the inverse of the shown state (XOR with true), so a switch
               // shown on gives false.
               boolean enabled = GoogleCastDeviceSettingsModel.this.castSwitchItem.isSwitchChecked() ^ true;
               // The device is looked up again by index at click time, so a device that has gone
               // away leaves both the config and the switch unchanged.
               DeviceConfigWrapper current = DeviceConfigProvider.getDevice(GoogleCastDeviceSettingsModel.this.getDeviceIndex());
               if (current != null && current.getCastConfig() != null) {
                  current.getCastConfig().setUsageData(enabled);
                  // The switch is updated only after the config write, which keeps the two in
                  // step.
                  GoogleCastDeviceSettingsModel.this.castSwitchItem.setSwitchChecked(enabled);
                  if (GoogleCastDeviceSettingsModel.this.listener != null) {
                     GoogleCastDeviceSettingsModel.this.listener.onRefresh();
                  }
               }

            }
         });
         this.addItem(this.castSwitchItem);
         // Final so the anonymous page classes below can capture it as their title.
         final String infoTitle = StringResources.getString(AppResources.StringIds.castDevicePolicyTitle);
         SubtitledItem infoItem = new SubtitledItem(infoTitle, "");
         infoItem.setItemAction(new Runnable() {
            @Override
            public void run() {
               WebViewItem page = new WebViewItem() {
                  @Override
                  public String getTitle() {
                     return infoTitle;
                  }

                  @Override
                  public BaseWebView.WebViewCallback getWebClient() {
                     return new BaseWebView.DefaultWebViewCallback() {
                        @Override
                        public String getHomeUrl() {
                           return StringResources.getString(AppResources.StringIds.castPolicyUrl);
                        }
                     };
                  }
               };
               // The web page is placed in this page's container before it is pushed.
               page.setContainerId(GoogleCastDeviceSettingsModel.this.getContainerId());
               ViewHandlerProvider.pushView(page);
            }
         });
         this.addItem(infoItem);
         this.sourceItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.sourceLabel), device.getCastConfig().getVersion());
         this.addItem(this.sourceItem);
         this.statusItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.statusLabel), device.getDeviceIp());
         this.addItem(this.statusItem);
      }

   }

   public int getDeviceIndex() {
      return this.deviceIndex;
   }

   @Override
   public int getLayoutId() {
      return AppResources.LayoutIds.googleCastDeviceSettings;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.googleCastTitle);
   }

   @Override
   public BaseDataView getView() {
      GoogleCastDeviceSettingsView view = (GoogleCastDeviceSettingsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   /**
    * Re-reads the device by index and copies the usage flag, version and IP into the rows; the
    * listener is told to refresh even when the device could not be found.
    */
   protected void refreshItems() {
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(this.deviceIndex);
      if (device != null && device.getCastConfig() != null) {
         this.castSwitchItem.setSwitchChecked(device.getCastConfig().isUsageDataEnabled());
         this.sourceItem.setSubtitle(device.getCastConfig().getVersion());
         this.statusItem.setSubtitle(device.getDeviceIp());
      }

      Listener current = this.listener;
      if (current != null) {
         current.onRefresh();
      }

   }

   /**
    * The listener is cleared first so nothing reported during teardown reaches a detached view,
    * and the switch's listeners are cleared before the field is dropped.
    */
   @Override
   public void cancel() {
      this.listener = null;
      SwitchItem switchItem = this.castSwitchItem;
      if (switchItem != null) {
         switchItem.clearListeners();
      }

      this.castSwitchItem = null;
      this.sourceItem = null;
      this.statusItem = null;
      super.cancel();
   }

   /**
    * Sets the switch's shown state from an outside change without writing to the device config,
    * then asks the listener to refresh.
    */
   protected void setCastEnabled(boolean enabled) {
      this.castSwitchItem.setSwitchChecked(enabled);
      Listener current = this.listener;
      if (current != null) {
         current.onRefresh();
      }

   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   public interface Listener {
      void onRefresh();
   }
}
