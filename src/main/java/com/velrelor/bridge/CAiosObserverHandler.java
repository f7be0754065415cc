/*
 * Turns observer events, whose devices and players arrive as raw long handles, into messages
 * posted to the CallbackMessageService singleton, and later delivers them to an AiosObserver. Each
 * posting method packs this class, the dispatcher name, a CallbackType ordinal, the observer and
 * the event data into an Object array, then returns. dispatchCallbacks reads the ordinal and hands
 * the array to the matching on-method. That method unboxes the slots from index four onward, wraps
 * nonzero handles and calls the observer. Posting and receiving methods share only the slot layout
 * and the enum ordinals, so both sides of a pair must change together.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.MediaPlayer;

public class CAiosObserverHandler {
  /**
   * The same name also appears as a string literal in every posted message.
   */
  private static final String callbackDispatcher = "dispatchCallbacks";

  
  public static void addAiosDevice(AiosObserver aiosObserver, long deviceHandle) {
    // If getInstance yields null, the event is dropped silently and the observer is never told.
    // The same holds for every posting method in this class.
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ADDAIOSDEVICE.ordinal()), aiosObserver, Long.valueOf(deviceHandle) }); 
  }
  
  public static void discoveryFailure(AiosObserver aiosObserver, int deviceId, int stage, String deviceName, String macAddress, String netInfo) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // Discovery failures carry only ints and strings, so nothing is wrapped on delivery. The slots
    // are: ID at index four, stage at five, then the name, MAC and network strings at six to
    // eight.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERYFAILURE.ordinal()), aiosObserver, Integer.valueOf(deviceId), Integer.valueOf(stage), deviceName, macAddress, netInfo }); 
  }
  
  public static void discoveryMethodUpdated(AiosObserver aiosObserver, long deviceHandle, boolean upnp, boolean added) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // The two flags are boxed as Boolean, and onDiscoveryMethodUpdated reads them back from slots
    // five and six.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERY_METHOD_CHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Boolean.valueOf(upnp), Boolean.valueOf(added) }); 
  }
  
  public static void discoverySuccess(AiosObserver aiosObserver, int deviceId, String deviceName, String macAddress, String netInfo) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERYSUCCESS.ordinal()), aiosObserver, Integer.valueOf(deviceId), deviceName, macAddress, netInfo }); 
  }
  
  // Message layout: [handler class, dispatcher method name, callback type ordinal, observer, callback arguments...]
  public static void dispatchCallbacks(Object[] message) {
    // Index two holds the boxed ordinal. A value that matches no branch is ignored silently. For
    // example, ZONEVOLUMECHANGED is the seventh constant, so ordinal 6 routes to
    // onZoneVolumeChanged.
    int event = ((Integer)message[2]).intValue();
    if (event == CallbackType.ERRORSTATUSCHANGED.ordinal()) {
      onErrorStatusChanged(message);
    } else if (event == CallbackType.ERRORSTATUSCHANGED2.ordinal()) {
      onErrorStatusChanged2(message);
    } else if (event == CallbackType.ERRORSTATUSCHANGEDCODD.ordinal()) {
      onErrorStatusChangedCODD(message);
    } else if (event == CallbackType.ZONEVOLUMECHANGED.ordinal()) {
      onZoneVolumeChanged(message);
    } else if (event == CallbackType.ZONENAMECHANGED.ordinal()) {
      onZoneNameChanged(message);
    } else if (event == CallbackType.ZONESTATUSCHANGED.ordinal()) {
      onZoneStatusChanged(message);
    } else if (event == CallbackType.GROUPSTATUSCHANGED.ordinal()) {
      onGroupStatusChanged(message);
    } else if (event == CallbackType.REMOVEAIOSDEVICE.ordinal()) {
      onRemoveAiosDevice(message);
    } else if (event == CallbackType.MEDIAPLAYERATTACHEDAIOS.ordinal()) {
      onMediaPlayerAttachedAios(message);
    } else if (event == CallbackType.ADDAIOSDEVICE.ordinal()) {
      onAddAiosDevice(message);
    } else if (event == CallbackType.DISCOVERYFAILURE.ordinal()) {
      onDiscoveryFailure(message);
    } else if (event == CallbackType.DISCOVERYSUCCESS.ordinal()) {
      onDiscoverySuccess(message);
    } else if (event == CallbackType.USER_LOG.ordinal()) {
      onUserLog(message);
    } else if (event == CallbackType.GROUP_UPDATING_CHANGED.ordinal()) {
      onGroupUpdatingChanged(message);
    } else if (event == CallbackType.DISCOVERY_METHOD_CHANGED.ordinal()) {
      onDiscoveryMethodUpdated(message);
    } 
  }
  
  public static void errorStatusChanged(AiosObserver aiosObserver, long deviceHandle, long errorDeviceHandle, int errorType, int errorFlag, int errorId, long metadataHandle) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Long.valueOf(errorDeviceHandle), Integer.valueOf(errorType), Integer.valueOf(errorFlag), Integer.valueOf(errorId), Long.valueOf(metadataHandle) }); 
  }
  
  public static void errorStatusChanged(AiosObserver aiosObserver, int errorId) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGED2.ordinal()), aiosObserver, Integer.valueOf(errorId) }); 
  }
  
  public static void errorStatusChangedCODD(AiosObserver aiosObserver, long deviceHandle, int errorType, int errorCode) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGEDCODD.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Integer.valueOf(errorType), Integer.valueOf(errorCode) }); 
  }
  
  private static AiosDevice getDevice(long handle) {
    // A zero handle gives null, so the observer never sees a wrapper around zero. A nonzero handle
    // gives a new owning CAiosDevice for each event, and that wrapper frees the handle when it is
    // discarded or finalized.
    return (handle != 0L) ? new CAiosDevice(handle, true) : null;
  }
  
  public static void groupStatusChanged(AiosObserver aiosObserver, long deviceHandle) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.GROUPSTATUSCHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle) }); 
  }
  
  public static void groupUpdatingChanged(AiosObserver aiosObserver, long deviceHandle, boolean updating) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // The updating flag travels as a Boolean in slot five, next to the device handle in slot four.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.GROUP_UPDATING_CHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Boolean.valueOf(updating) }); 
  }
  
  public static void mediaPlayerAttachedAios(AiosObserver aiosObserver, long deviceHandle, long playerHandle) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // The player handle sits in slot five and may be zero. onMediaPlayerAttachedAios handles that
    // case.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.MEDIAPLAYERATTACHEDAIOS.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Long.valueOf(playerHandle) }); 
  }
  
  public static void onAddAiosDevice(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    // Slot four is cast to Long. A message posted with another boxed type would fail with a
    // ClassCastException here at dispatch, not when it was posted.
    aiosObserver.addAiosDevice(getDevice(((Long)message[4]).longValue()));
  }
  
  public static void onDiscoveryFailure(Object[] message) {
    ((AiosObserver)message[3]).discoveryFailure(((Integer)message[4]).intValue(), ((Integer)message[5]).intValue(), (String)message[6], (String)message[7], (String)message[8]);
  }
  
  public static void onDiscoveryMethodUpdated(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    aiosObserver.discoveryMethodUpdated(getDevice(((Long)message[4]).longValue()), ((Boolean)message[5]).booleanValue(), ((Boolean)message[6]).booleanValue());
  }
  
  public static void onDiscoverySuccess(Object[] message) {
    ((AiosObserver)message[3]).discoverySuccess(((Integer)message[4]).intValue(), (String)message[5], (String)message[6], (String)message[7]);
  }
  
  public static void onErrorStatusChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    AiosDevice device = getDevice(((Long)message[4]).longValue());
    AiosDevice errorDevice = getDevice(((Long)message[5]).longValue());
    int errorType = ((Integer)message[6]).intValue();
    int errorFlag = ((Integer)message[7]).intValue();
    int errorId = ((Integer)message[8]).intValue();
    // A metadata handle of zero gives null. Any other value is wrapped in a new CMetadata built
    // with the flags shown.
    aiosObserver.errorStatusChanged(device, errorDevice, errorType, errorFlag, errorId, (((Long)message[9]).longValue() != 0L) ? new CMetadata(((Long)message[9]).longValue(), true, false, true) : null);
  }
  
  public static void onErrorStatusChanged2(Object[] message) {
    ((AiosObserver)message[3]).errorStatusChanged(((Integer)message[4]).intValue());
  }
  
  public static void onErrorStatusChangedCODD(Object[] message) {
    ((AiosObserver)message[3]).errorStatusChangedCODD(getDevice(((Long)message[4]).longValue()), ((Integer)message[5]).intValue(), ((Integer)message[6]).intValue());
  }
  
  public static void onGroupStatusChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    aiosObserver.groupStatusChanged(getDevice(((Long)message[4]).longValue()));
  }
  
  public static void onGroupUpdatingChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    aiosObserver.groupUpdatingChanged(getDevice(((Long)message[4]).longValue()), ((Boolean)message[5]).booleanValue());
  }
  
  public static void onMediaPlayerAttachedAios(Object[] message) {
    MediaPlayer mediaPlayer;
    AiosObserver aiosObserver = (AiosObserver)message[3];
    AiosDevice aiosDevice = getDevice(((Long)message[4]).longValue());
    // A zero player handle gives null. Otherwise the player comes from
    // CPlayerObserverHandler.getPlayer, the same lookup CAiosDevice.getMediaPlayer uses.
    if (((Long)message[5]).longValue() != 0L) {
      mediaPlayer = CPlayerObserverHandler.getPlayer(((Long)message[5]).longValue());
    } else {
      mediaPlayer = null;
    } 
    aiosObserver.mediaPlayerAttachedAios(aiosDevice, mediaPlayer);
  }
  
  public static void onRemoveAiosDevice(Object[] message) {
    ((AiosObserver)message[3]).removeAiosDevice(((Integer)message[4]).intValue(), ((Integer)message[5]).intValue());
  }
  
  public static void onUserLog(Object[] message) {
    ((AiosObserver)message[3]).userLog((String)message[4]);
  }
  
  public static void onZoneNameChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    aiosObserver.zoneNameChanged(getDevice(((Long)message[4]).longValue()));
  }
  
  public static void onZoneStatusChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    aiosObserver.zoneStatusChanged(getDevice(((Long)message[4]).longValue()));
  }
  
  public static void onZoneVolumeChanged(Object[] message) {
    AiosObserver aiosObserver = (AiosObserver)message[3];
    AiosDevice aiosDevice = getDevice(((Long)message[4]).longValue());
    // Slot five holds the volume as a boxed Long, and slots six and seven hold the muted and
    // user-change flags. This matches the order in which zoneVolumeChanged posts them.
    long volume = ((Long)message[5]).longValue();
    boolean muted = ((Boolean)message[6]).booleanValue();
    boolean userChange = ((Boolean)message[7]).booleanValue();
    aiosObserver.zoneVolumeChanged(aiosDevice, volume, muted, userChange);
  }
  
  public static void removeAiosDevice(AiosObserver aiosObserver, int deviceId, int secondDeviceId) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.REMOVEAIOSDEVICE.ordinal()), aiosObserver, Integer.valueOf(deviceId), Integer.valueOf(secondDeviceId) }); 
  }
  
  public static void userLog(AiosObserver aiosObserver, byte[] logBytes) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // The log bytes are decoded to a String on the posting thread, so only the String travels in
    // the message.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.USER_LOG.ordinal()), aiosObserver, StringUtility.byteArrayToString(logBytes) }); 
  }
  
  public static void zoneNameChanged(AiosObserver aiosObserver, long deviceHandle) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONENAMECHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle) }); 
  }
  
  public static void zoneStatusChanged(AiosObserver aiosObserver, long deviceHandle) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONESTATUSCHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle) }); 
  }
  
  public static void zoneVolumeChanged(AiosObserver aiosObserver, long deviceHandle, long volume, boolean muted, boolean userChange) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONEVOLUMECHANGED.ordinal()), aiosObserver, Long.valueOf(deviceHandle), Long.valueOf(volume), Boolean.valueOf(muted), Boolean.valueOf(userChange) }); 
  }
  
  /**
   * The declaration order defines the codes carried in each message: ADDAIOSDEVICE is 0 and
   * DISCOVERY_METHOD_CHANGED is 14. A constant that gets no branch in dispatchCallbacks has its
   * messages ignored.
   */
  private enum CallbackType {
    ADDAIOSDEVICE, MEDIAPLAYERATTACHEDAIOS, REMOVEAIOSDEVICE, ZONESTATUSCHANGED, GROUPSTATUSCHANGED, ZONENAMECHANGED, ZONEVOLUMECHANGED, ERRORSTATUSCHANGED, ERRORSTATUSCHANGED2, ERRORSTATUSCHANGEDCODD, DISCOVERYFAILURE, DISCOVERYSUCCESS, USER_LOG, GROUP_UPDATING_CHANGED, DISCOVERY_METHOD_CHANGED;
  }
}
