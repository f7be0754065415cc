package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.MediaPlayer;

/**
 * Native code calls the static methods here on its own thread. Each one packs its arguments into a
 * message and posts it, so observers are called later from dispatchCallbacks on the message
 * service's thread.
 */
public class CAiosObserverHandler {
  /**
   * Must match the name of the dispatchCallbacks method; every posted message carries this name as
   * its second element, and renaming the method without updating the posts stops delivery.
   */
  private static final String callbackDispatcher = "dispatchCallbacks";

  
  public static void addAiosDevice(AiosObserver paramAiosObserver, long paramLong) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // If the message service instance is null, the event is dropped without any notice, and so is
    // any native handle in it.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ADDAIOSDEVICE.ordinal()), paramAiosObserver, Long.valueOf(paramLong) }); 
  }
  
  public static void discoveryFailure(AiosObserver paramAiosObserver, int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERYFAILURE.ordinal()), paramAiosObserver, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramString1, paramString2, paramString3 }); 
  }
  
  public static void discoveryMethodUpdated(AiosObserver paramAiosObserver, long paramLong, boolean paramBoolean1, boolean paramBoolean2) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERY_METHOD_CHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong), Boolean.valueOf(paramBoolean1), Boolean.valueOf(paramBoolean2) }); 
  }
  
  public static void discoverySuccess(AiosObserver paramAiosObserver, int paramInt, String paramString1, String paramString2, String paramString3) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.DISCOVERYSUCCESS.ordinal()), paramAiosObserver, Integer.valueOf(paramInt), paramString1, paramString2, paramString3 }); 
  }
  
  // Message layout: [handler class, dispatcher method name, callback type ordinal, observer, callback arguments...]
  public static void dispatchCallbacks(Object[] paramArrayOfObject) {
    // Indices 0 and 1 are for the message service; dispatch starts reading at the type at index 2.
    int i = ((Integer)paramArrayOfObject[2]).intValue();
    if (i == CallbackType.ERRORSTATUSCHANGED.ordinal()) {
      onErrorStatusChanged(paramArrayOfObject);
    } else if (i == CallbackType.ERRORSTATUSCHANGED2.ordinal()) {
      onErrorStatusChanged2(paramArrayOfObject);
    } else if (i == CallbackType.ERRORSTATUSCHANGEDCODD.ordinal()) {
      onErrorStatusChangedCODD(paramArrayOfObject);
    } else if (i == CallbackType.ZONEVOLUMECHANGED.ordinal()) {
      onZoneVolumeChanged(paramArrayOfObject);
    } else if (i == CallbackType.ZONENAMECHANGED.ordinal()) {
      onZoneNameChanged(paramArrayOfObject);
    } else if (i == CallbackType.ZONESTATUSCHANGED.ordinal()) {
      onZoneStatusChanged(paramArrayOfObject);
    } else if (i == CallbackType.GROUPSTATUSCHANGED.ordinal()) {
      onGroupStatusChanged(paramArrayOfObject);
    } else if (i == CallbackType.REMOVEAIOSDEVICE.ordinal()) {
      onRemoveAiosDevice(paramArrayOfObject);
    } else if (i == CallbackType.MEDIAPLAYERATTACHEDAIOS.ordinal()) {
      onMediaPlayerAttachedAios(paramArrayOfObject);
    } else if (i == CallbackType.ADDAIOSDEVICE.ordinal()) {
      onAddAiosDevice(paramArrayOfObject);
    } else if (i == CallbackType.DISCOVERYFAILURE.ordinal()) {
      onDiscoveryFailure(paramArrayOfObject);
    } else if (i == CallbackType.DISCOVERYSUCCESS.ordinal()) {
      onDiscoverySuccess(paramArrayOfObject);
    } else if (i == CallbackType.USER_LOG.ordinal()) {
      onUserLog(paramArrayOfObject);
    } else if (i == CallbackType.GROUP_UPDATING_CHANGED.ordinal()) {
      onGroupUpdatingChanged(paramArrayOfObject);
    } else if (i == CallbackType.DISCOVERY_METHOD_CHANGED.ordinal()) {
      onDiscoveryMethodUpdated(paramArrayOfObject);
    } 
  }
  
  public static void errorStatusChanged(AiosObserver paramAiosObserver, long paramLong1, long paramLong2, int paramInt1, int paramInt2, int paramInt3, long paramLong3) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong1), Long.valueOf(paramLong2), Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3), Long.valueOf(paramLong3) }); 
  }
  
  public static void errorStatusChanged(AiosObserver paramAiosObserver, int paramInt) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGED2.ordinal()), paramAiosObserver, Integer.valueOf(paramInt) }); 
  }
  
  public static void errorStatusChangedCODD(AiosObserver paramAiosObserver, long paramLong, int paramInt1, int paramInt2) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ERRORSTATUSCHANGEDCODD.ordinal()), paramAiosObserver, Long.valueOf(paramLong), Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) }); 
  }
  
  /**
   * Every callback device wrapper owns its handle, so each delivered device deletes its native
   * object on discard or collection. Handle 0 gives null.
   */
  private static AiosDevice getDevice(long paramLong) {
    return (AiosDevice)((paramLong != 0L) ? new CAiosDevice(paramLong, true) : null);
  }
  
  public static void groupStatusChanged(AiosObserver paramAiosObserver, long paramLong) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.GROUPSTATUSCHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong) }); 
  }
  
  public static void groupUpdatingChanged(AiosObserver paramAiosObserver, long paramLong, boolean paramBoolean) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.GROUP_UPDATING_CHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong), Boolean.valueOf(paramBoolean) }); 
  }
  
  public static void mediaPlayerAttachedAios(AiosObserver paramAiosObserver, long paramLong1, long paramLong2) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.MEDIAPLAYERATTACHEDAIOS.ordinal()), paramAiosObserver, Long.valueOf(paramLong1), Long.valueOf(paramLong2) }); 
  }
  
  public static void onAddAiosDevice(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    // Index 4 is the device handle posted by addAiosDevice; the observer may receive null when
    // that handle was 0.
    aiosObserver.addAiosDevice(getDevice(((Long)paramArrayOfObject[4]).longValue()));
  }
  
  public static void onDiscoveryFailure(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).discoveryFailure(((Integer)paramArrayOfObject[4]).intValue(), ((Integer)paramArrayOfObject[5]).intValue(), (String)paramArrayOfObject[6], (String)paramArrayOfObject[7], (String)paramArrayOfObject[8]);
  }
  
  public static void onDiscoveryMethodUpdated(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    aiosObserver.discoveryMethodUpdated(getDevice(((Long)paramArrayOfObject[4]).longValue()), ((Boolean)paramArrayOfObject[5]).booleanValue(), ((Boolean)paramArrayOfObject[6]).booleanValue());
  }
  
  public static void onDiscoverySuccess(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).discoverySuccess(((Integer)paramArrayOfObject[4]).intValue(), (String)paramArrayOfObject[5], (String)paramArrayOfObject[6], (String)paramArrayOfObject[7]);
  }
  
  public static void onErrorStatusChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    AiosDevice aiosDevice1 = getDevice(((Long)paramArrayOfObject[4]).longValue());
    AiosDevice aiosDevice2 = getDevice(((Long)paramArrayOfObject[5]).longValue());
    int i = ((Integer)paramArrayOfObject[6]).intValue();
    int j = ((Integer)paramArrayOfObject[7]).intValue();
    int k = ((Integer)paramArrayOfObject[8]).intValue();
    // A nonzero handle at index 9 is wrapped as metadata with the flags shown, and 0 gives null.
    // The two devices at indices 4 and 5 can each be null.
    aiosObserver.errorStatusChanged(aiosDevice1, aiosDevice2, i, j, k, (((Long)paramArrayOfObject[9]).longValue() != 0L) ? new CMetadata(((Long)paramArrayOfObject[9]).longValue(), true, false, true) : null);
  }
  
  public static void onErrorStatusChanged2(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).errorStatusChanged(((Integer)paramArrayOfObject[4]).intValue());
  }
  
  public static void onErrorStatusChangedCODD(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).errorStatusChangedCODD(getDevice(((Long)paramArrayOfObject[4]).longValue()), ((Integer)paramArrayOfObject[5]).intValue(), ((Integer)paramArrayOfObject[6]).intValue());
  }
  
  public static void onGroupStatusChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    aiosObserver.groupStatusChanged(getDevice(((Long)paramArrayOfObject[4]).longValue()));
  }
  
  public static void onGroupUpdatingChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    aiosObserver.groupUpdatingChanged(getDevice(((Long)paramArrayOfObject[4]).longValue()), ((Boolean)paramArrayOfObject[5]).booleanValue());
  }
  
  public static void onMediaPlayerAttachedAios(Object[] paramArrayOfObject) {
    MediaPlayer mediaPlayer;
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    AiosDevice aiosDevice = getDevice(((Long)paramArrayOfObject[4]).longValue());
    // A player handle of 0 gives a null player, and any other handle goes through the shared
    // player lookup, as in getMediaPlayer.
    if (((Long)paramArrayOfObject[5]).longValue() != 0L) {
      mediaPlayer = CPlayerObserverHandler.getPlayer(((Long)paramArrayOfObject[5]).longValue());
    } else {
      mediaPlayer = null;
    } 
    aiosObserver.mediaPlayerAttachedAios(aiosDevice, mediaPlayer);
  }
  
  public static void onRemoveAiosDevice(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).removeAiosDevice(((Integer)paramArrayOfObject[4]).intValue(), ((Integer)paramArrayOfObject[5]).intValue());
  }
  
  public static void onUserLog(Object[] paramArrayOfObject) {
    ((AiosObserver)paramArrayOfObject[3]).userLog((String)paramArrayOfObject[4]);
  }
  
  public static void onZoneNameChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    aiosObserver.zoneNameChanged(getDevice(((Long)paramArrayOfObject[4]).longValue()));
  }
  
  public static void onZoneStatusChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    aiosObserver.zoneStatusChanged(getDevice(((Long)paramArrayOfObject[4]).longValue()));
  }
  
  public static void onZoneVolumeChanged(Object[] paramArrayOfObject) {
    AiosObserver aiosObserver = (AiosObserver)paramArrayOfObject[3];
    AiosDevice aiosDevice = getDevice(((Long)paramArrayOfObject[4]).longValue());
    long l = ((Long)paramArrayOfObject[5]).longValue();
    boolean bool1 = ((Boolean)paramArrayOfObject[6]).booleanValue();
    boolean bool2 = ((Boolean)paramArrayOfObject[7]).booleanValue();
    aiosObserver.zoneVolumeChanged(aiosDevice, l, bool1, bool2);
  }
  
  public static void removeAiosDevice(AiosObserver paramAiosObserver, int paramInt1, int paramInt2) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.REMOVEAIOSDEVICE.ordinal()), paramAiosObserver, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) }); 
  }
  
  public static void userLog(AiosObserver paramAiosObserver, byte[] paramArrayOfbyte) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    // The bytes are turned into a String before posting, so the message holds no native buffer at
    // dispatch time.
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.USER_LOG.ordinal()), paramAiosObserver, StringUtility.byteArrayToString(paramArrayOfbyte) }); 
  }
  
  public static void zoneNameChanged(AiosObserver paramAiosObserver, long paramLong) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONENAMECHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong) }); 
  }
  
  public static void zoneStatusChanged(AiosObserver paramAiosObserver, long paramLong) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONESTATUSCHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong) }); 
  }
  
  public static void zoneVolumeChanged(AiosObserver paramAiosObserver, long paramLong1, long paramLong2, boolean paramBoolean1, boolean paramBoolean2) {
    CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
    if (callbackMessageService != null)
      callbackMessageService.postMessage(new Object[] { CAiosObserverHandler.class, "dispatchCallbacks", Integer.valueOf(CallbackType.ZONEVOLUMECHANGED.ordinal()), paramAiosObserver, Long.valueOf(paramLong1), Long.valueOf(paramLong2), Boolean.valueOf(paramBoolean1), Boolean.valueOf(paramBoolean2) }); 
  }
  
  /**
   * Ordinals travel in messages as plain Integers, so reordering or inserting constants matters
   * only while messages are queued; sender and receiver always share this one enum.
   */
  private enum CallbackType {
    ADDAIOSDEVICE, MEDIAPLAYERATTACHEDAIOS, REMOVEAIOSDEVICE, ZONESTATUSCHANGED, GROUPSTATUSCHANGED, ZONENAMECHANGED, ZONEVOLUMECHANGED, ERRORSTATUSCHANGED, ERRORSTATUSCHANGED2, ERRORSTATUSCHANGEDCODD, DISCOVERYFAILURE, DISCOVERYSUCCESS, USER_LOG, GROUP_UPDATING_CHANGED, DISCOVERY_METHOD_CHANGED;
  }
}
