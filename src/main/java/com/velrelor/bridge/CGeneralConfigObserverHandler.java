/*
 * Turns observer notifications into messages for the running CallbackMessageService. When a
 * message comes back through dispatchCallbacks, it is unpacked and the matching
 * GeneralConfigObserver method is called. Each posting method builds an Object array with a fixed
 * layout: this class, the dispatcher method name, a CallbackType ordinal, the observer, then the
 * payload values. The on-methods read the payload by the same positions, so the posting and
 * reading halves must change together. If no service is running, the notification is dropped
 * without any error.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.GeneralConfigCapabilities;
import com.velrelor.aios.aci.GeneralConfigObserver;

public class CGeneralConfigObserverHandler
{
  /**
   * Placed in slot 1 of every message as the target method name, and it matches the
   * dispatchCallbacks method below.
   */
  private static final String callbackDispatcher = "dispatchCallbacks";
  
  /**
   * Only the ordinal goes into slot 2 of a message. Posting and dispatch use this same enum, so
   * the constant order only has to agree with itself.
   */
  private enum CallbackType {CAPABILITY_CHANGED, NOTIFY_WIFI_ENABLED, NOTIFY_BLUETOOTH_ENABLED,
    NOTIFY_NETWORK_STANDBY_DISABLED, NOTIFY_ALL_ZONE_DEEP_STANDBY_DISABLED};
  
  public static void capabilityChanged(GeneralConfigObserver observer, int capability, int value, boolean supported)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null)
    {
      // For CAPABILITY_CHANGED the payload fills slots 4 to 6 with capability, value and
      // supported, autoboxed as Integer, Integer and Boolean.
      service.postCallback(new Object[]{CGeneralConfigObserverHandler.class, callbackDispatcher, CallbackType.CAPABILITY_CHANGED.ordinal(), observer, 
                             capability, value, supported});
    }
  }
  
  public static void dispatchCallbacks(Object[] params)
  {
    
    // params[2] must be a boxed Integer inside the enum's range. A null or out-of-range value
    // throws instead of being skipped.
    Object callbackType = params[2];
    
    CallbackType cbType = CallbackType.values()[(Integer)callbackType];
    
    if(cbType == CallbackType.CAPABILITY_CHANGED)
    {
      onCapabilityChanged(params);
    }
    else if (cbType == CallbackType.NOTIFY_WIFI_ENABLED)
    {
      onNotifyWiFiEnabled(params);
    }
    else if (cbType == CallbackType.NOTIFY_BLUETOOTH_ENABLED)
    {
      onNotifyBluetoothEnabled(params);
    }
    else if (cbType == CallbackType.NOTIFY_NETWORK_STANDBY_DISABLED)
    {
      onNotifyNetworkStandbyDisabled(params);
    }
    else if(cbType == CallbackType.NOTIFY_ALL_ZONE_DEEP_STANDBY_DISABLED)
    {
      onNotifyAllZoneDeepStandbyDisabled(params);
    }

  
  }
  
  public static void notifyAllZoneDeepStandbyDisabled(GeneralConfigObserver observer, boolean enabled)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null)
    {
      service.postCallback(new Object[]{CGeneralConfigObserverHandler.class, callbackDispatcher, CallbackType.NOTIFY_ALL_ZONE_DEEP_STANDBY_DISABLED.ordinal(), observer, 
                             enabled});
      }
  }
  
  public static void notifyBluetoothEnabled(GeneralConfigObserver observer, boolean enabled)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null)
    {
      service.postCallback(new Object[]{CGeneralConfigObserverHandler.class, callbackDispatcher, CallbackType.NOTIFY_BLUETOOTH_ENABLED.ordinal(), observer, 
                             enabled});
      }
  }
  
  public static void notifyNetworkStandbyDisabled(GeneralConfigObserver observer, boolean enabled)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null)
    {
      service.postCallback(new Object[]{CGeneralConfigObserverHandler.class, callbackDispatcher, CallbackType.NOTIFY_NETWORK_STANDBY_DISABLED.ordinal(), observer, 
                             enabled});
    }
  }
  
  public static void notifyWiFiEnabled(GeneralConfigObserver observer, boolean enabled)
  {
    CallbackMessageService service = CallbackMessageService.getRunningInstance();
    
    if(service != null){
      service.postCallback(new Object[]{CGeneralConfigObserverHandler.class, callbackDispatcher, CallbackType.NOTIFY_WIFI_ENABLED.ordinal(), observer, 
                             enabled});
    }
  }
  
  public static void onCapabilityChanged(Object[] params)
  {
    
    GeneralConfigObserver observer = (GeneralConfigObserver)params[3];
    
    int capability, value;
    boolean supported;
    
    capability = (Integer)params[4];
    value = (Integer)params[5];
    supported = (Boolean)params[6];
    
    // capability is used as an index into CapabilitySet.values(), so it must be an ordinal of that
    // enum. For example, 2 picks the third constant, and a value at or past the constant count
    // throws ArrayIndexOutOfBoundsException.
    observer.capabilityChanged(GeneralConfigCapabilities.CapabilitySet.values()[capability], 
                               value, supported);
  }
  
  public static void onNotifyAllZoneDeepStandbyDisabled(Object[] params)
  {
    GeneralConfigObserver observer = (GeneralConfigObserver)params[3];
    
    // The Boolean in slot 4 is unboxed, so a null there throws NullPointerException.
    boolean enabled = (Boolean)params[4];
    
    observer.notifyAllZoneDeepStandbyDisabled(enabled);
  }
  
  public static void onNotifyBluetoothEnabled(Object[] params)
  {
    GeneralConfigObserver observer = (GeneralConfigObserver)params[3];
    
    boolean enabled = (Boolean)params[4];
    
    observer.notifyBluetoothEnabled(enabled);
  }
  
  public static void onNotifyNetworkStandbyDisabled(Object[] params)
  {
    GeneralConfigObserver observer = (GeneralConfigObserver)params[3];
    
    boolean enabled = (Boolean)params[4];
    
    observer.notifyNetworkStandbyDisabled(enabled);
  }
  
  public static void onNotifyWiFiEnabled(Object[] params)
  {
    GeneralConfigObserver observer = (GeneralConfigObserver)params[3];
    
    boolean enabled = (Boolean)params[4];
    observer.notifyWiFiEnabled(enabled);
  }
  
}
