/*
 * Wraps a native zone handle that groups AiosDevice members and passes membership, volume, mute,
 * naming, minimise, disband, execute and cancel calls to private native methods that take the
 * handle first. Devices cross the boundary as their own InternalObject handles, and getMember
 * wraps a returned handle in a new CAiosDevice. A zero handle skips native code and returns a
 * default that varies by method: 0, false, an empty string, null or the INVALID_NULL_ARG code.
 * discard (also run from finalize) frees the native object only when this instance owns it.
 */
package com.velrelor.bridge;

/**
  * @class
  *   Bridge to the native zone control of grouped devices.
  */
public class CZone implements com.velrelor.aios.aci.Zone, com.velrelor.bridge.InternalObject {

  private boolean owner;
  private long internalObject;

  private static native long initializeObject(long internalObject, boolean isStorage);

  /**
   * isStorage decides whether discard and finalize delete the native object.
   */
  public CZone(long internalObject, boolean isStorage) {
    this.internalObject = internalObject;
    this.owner = isStorage;
  }

  public CZone(boolean hasObject, boolean isStorage) {
    // hasObject becomes owner; isStorage only reaches initializeObject.
    this(initializeObject(0L, isStorage), hasObject);
  }

  public CZone() {
    // Creates and owns a new native object made with isStorage true.
    this(true, true);
  }

  public CZone(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    // If initialized is false, the given handle passes through initializeObject and the returned
    // handle is kept.
    this(getInternalObject(initializedObject, hasObject, isStorage, initialized), hasObject);
  }

  private static long getInternalObject(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    if(!initialized) {
      return initializeObject(initializedObject, isStorage);
    }
    return initializedObject;
  }

  public long getInternalObject() {
    return internalObject;
  }

  public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
  }

  /**
   * When this zone has a handle, the device is cast to InternalObject, so another AiosDevice type
   * throws ClassCastException and null throws NullPointerException; with no handle the result is
   * 0.
   */
  public int addMember(com.velrelor.aios.aci.AiosDevice device) {
    int result = 0;
    if(internalObject != 0) {
      result = this.addMember(internalObject, ((com.velrelor.bridge.InternalObject)device).getInternalObject());
    }
    return result;
  }

  private native int addMember(long internalObject, long device);

  /**
   * Passes the device handle the same way as addMember; false comes back both for a non-member and
   * for a zone with no handle.
   */
  public boolean isMember(com.velrelor.aios.aci.AiosDevice device) {
    boolean result = false;
    if(internalObject != 0) {
      result = this.isMember(internalObject, ((com.velrelor.bridge.InternalObject)device).getInternalObject());
    }
    return result;
  }

  private native boolean isMember(long internalObject, long device);

  public boolean startVolumeChange() {
    boolean result = false;
    if(internalObject != 0) {
      result = this.startVolumeChange(internalObject);
    }
    return result;
  }

  private native boolean startVolumeChange(long internalObject);

  /**
   * percent is passed to native code as given; false means either a native refusal or no handle.
   */
  public boolean volumeUp(long percent) {
    boolean result = false;
    if(internalObject != 0) {
      result = this.volumeUp(internalObject, percent);
    }
    return result;
  }

  private native boolean volumeUp(long internalObject, long percent);

  public boolean volumeDown(long percent) {
    boolean result = false;
    if(internalObject != 0) {
      result = this.volumeDown(internalObject, percent);
    }
    return result;
  }

  private native boolean volumeDown(long internalObject, long percent);

  /**
   * 0 comes back both when native code reports 0 and when there is no handle.
   */
  public long getVolume() {
    long result = 0;
    if(internalObject != 0) {
      result = this.getVolume(internalObject);
    }
    return result;
  }

  private native long getVolume(long internalObject);

  public boolean setVolume(long percent) {
    boolean result = false;
    if(internalObject != 0) {
      result = this.setVolume(internalObject, percent);
    }
    return result;
  }

  private native boolean setVolume(long internalObject, long percent);

  public boolean isMute() {
    boolean result = false;
    if(internalObject != 0) {
      result = this.isMute(internalObject);
    }
    return result;
  }

  private native boolean isMute(long internalObject);

  public boolean setMute(boolean mute) {
    boolean result = false;
    if(internalObject != 0) {
      result = this.setMute(internalObject, mute);
    }
    return result;
  }

  private native boolean setMute(long internalObject, boolean mute);

  public java.lang.String getName() {
    java.lang.String result = "";
    if(internalObject != 0) {
      result = com.velrelor.bridge.StringUtility.byteArrayToString(this.getName(internalObject));
    }
    return result;
  }

  private native byte[] getName(long internalObject);

  public java.lang.String getId() {
    java.lang.String result = "";
    if(internalObject != 0) {
      result = com.velrelor.bridge.StringUtility.byteArrayToString(this.getId(internalObject));
    }
    return result;
  }

  private native byte[] getId(long internalObject);

  public int getNumMembers() {
    int result = 0;
    if(internalObject != 0) {
      result = this.getNumMembers(internalObject);
    }
    return result;
  }

  private native int getNumMembers(long internalObject);

  /**
   * No zone handle, or a zero member handle from native code, yields null; otherwise each call
   * builds a new CAiosDevice around the member handle with true as its second argument, so
   * repeated calls give distinct wrappers.
   */
  public com.velrelor.aios.aci.AiosDevice getMember(int index) {
    com.velrelor.aios.aci.AiosDevice result = null;
    long resultObj = 0;
    if(internalObject != 0) {
      resultObj = this.getMember(internalObject, index);
    }
    if (resultObj != 0) {
      result = new com.velrelor.bridge.CAiosDevice(resultObj, true);
    }
    return result;
  }

  private native long getMember(long internalObject, int index);

  /**
   * Returns 0 without a handle, whereas minimise returns INVALID_NULL_ARG in that case.
   */
  public int setName(java.lang.String name) {
    int result = 0;
    if(internalObject != 0) {
      result = this.setName(internalObject, name);
    }
    return result;
  }

  private native int setName(long internalObject, java.lang.String name);

  public boolean isMinimised() {
    boolean result = false;
    if(internalObject != 0) {
      result = this.isMinimised(internalObject);
    }
    return result;
  }

  private native boolean isMinimised(long internalObject);

  public int minimise(boolean minimised) {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.minimise(internalObject, minimised);
    }
    return result;
  }

  private native int minimise(long internalObject, boolean minimised);

  /**
   * Uses the same InternalObject cast, with the same exceptions, as addMember.
   */
  public int removeMember(com.velrelor.aios.aci.AiosDevice device) {
    int result = 0;
    if(internalObject != 0) {
      result = this.removeMember(internalObject, ((com.velrelor.bridge.InternalObject)device).getInternalObject());
    }
    return result;
  }

  private native int removeMember(long internalObject, long device);

  /**
   * The observer goes to native code along with the handle, and the result is 0 when there is no
   * handle; execute works the same way.
   */
  public int disband(com.velrelor.aios.aci.ZoneObserver observer) {
    int result = 0;
    if(internalObject != 0) {
      result = this.disband(internalObject, observer);
    }
    return result;
  }

  private native int disband(long internalObject, com.velrelor.aios.aci.ZoneObserver observer);

  public int execute(com.velrelor.aios.aci.ZoneObserver observer) {
    int result = 0;
    if(internalObject != 0) {
      result = this.execute(internalObject, observer);
    }
    return result;
  }

  private native int execute(long internalObject, com.velrelor.aios.aci.ZoneObserver observer);

  public void cancel() {
    if(internalObject != 0) {
      this.cancel(internalObject);
    }
  }

  private native void cancel(long internalObject);

  public void finalize() {
    discard();
  }

  /**
   * Zeroing the handle after deleting stops finalize from deleting it a second time.
   */
  public void discard() {
    if((internalObject != 0) && owner) {
      deleteObject(internalObject);
      internalObject = 0;
    }
  }

  private native void deleteObject(long internalObject);
}
