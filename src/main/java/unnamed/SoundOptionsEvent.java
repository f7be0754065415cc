/*
 * Analytics payload for a sound setting change on one player. toBundle starts from the parent
 * Payload bundle. Only when DeviceConfigProvider finds a device for the player id does it add the
 * fixed group label, the setting name and its integer value, plus the device's model, module
 * revision, locale and network interface name, all under EventKey keys. With no device, the parent
 * bundle is returned as built. The nested SoundOption enum gives each setting a display label.
 */
package unnamed;

import android.os.Bundle;

public class SoundOptionsEvent extends EventBase.Payload {

   /**
    * Value written under EventKey.GROUP for every event of this type that finds a device.
    */
   private static String soundGroup = "Sound Options";
   private int playerId;
   private int intValue;
   private String settingName;


   public SoundOptionsEvent(int playerId, String settingName, int intValue) {
      this.playerId = playerId;
      this.intValue = intValue;
      this.settingName = settingName;
   }

   @Override
   public Bundle toBundle() {
      // The device is looked up first. A null result skips every extra field instead of failing.
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(this.playerId);
      Bundle bundle = super.toBundle();
      if(device != null) {
         String groupKey = EventKey.GROUP.getKey();
         bundle.putString(groupKey, soundGroup);
         String nameKey = EventKey.NAME.getKey();
         String name = this.settingName;
         bundle.putString(nameKey, name);
         String valueKey = EventKey.INTEGER_VALUE.getKey();
         int value = this.intValue;
         bundle.putInt(valueKey, value);
         String modelKey = EventKey.MODEL.getKey();
         String model = device.getModelName();
         bundle.putString(modelKey, model);
         String moduleKey = EventKey.MODULE.getKey();
         String module = device.getModuleRevision();
         bundle.putString(moduleKey, module);
         String localeKey = EventKey.LOCALE.getKey();
         String locale = device.getDeviceLocale();
         bundle.putString(localeKey, locale);
         String connectionKey = EventKey.NETWORK_CONNECTION.getKey();
         // Stores the enum constant name of the network interface. getNetworkInterface must return
         // non-null here because name() is called on the result.
         String connection = device.getNetworkInterface().name();
         bundle.putString(connectionKey, connection);
      }

      return bundle;
   }

   public static enum SoundOption {

      SoundOptionTreble("Treble"),
      SoundOptionBass("Bass"),
      SoundOptionBalance("Balance"),
      SoundOptionSub("Sub"),
      SoundOptionDTSX(""),
      SoundOptionReset("Reset");
      private String label;


      private SoundOption(String label) {
         this.label = label;
      }

      public String getLabel() {
         return this.label;
      }
   }
}
