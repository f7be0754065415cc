/*
 * Wraps a native wireless-profile handle and reads its settings and link figures through private
 * native methods that take the handle first. Enum values come back as ordinals into AuthMode or
 * Encryption, text comes back as bytes that StringUtility turns into Strings, and numbers come
 * back as ints. A zero handle skips native code and returns a default instead.
 * retrieveExtendedDetails hands a WirelessDetailsRequestObserver to native code, and cancel takes
 * a request id.
 */
package com.velrelor.bridge;

/**
  * @class
  *   Bridge to the native wireless settings of a configurable device.
  */
public class CWirelessProfile implements com.velrelor.aios.aci.WirelessProfile, com.velrelor.bridge.InternalObject {

  private boolean owner;
  private long internalObject;

  private static native long initializeObject(long internalObject, boolean isStorage);

  /**
   * isStorage decides whether discard and finalize may delete the native object.
   */
  public CWirelessProfile(long internalObject, boolean isStorage) {
    this.internalObject = internalObject;
    this.owner = isStorage;
  }

  public CWirelessProfile(boolean hasObject, boolean isStorage) {
    // hasObject becomes owner; isStorage only reaches initializeObject.
    this(initializeObject(0L, isStorage), hasObject);
  }

  public CWirelessProfile() {
    this(true, true);
  }

  /**
   * CWirelessDetailsRequestObserverHandler uses this form with initialized false, so a raw native
   * handle first passes through initializeObject and the new wrapper owns the result.
   */
  public CWirelessProfile(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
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

  public com.velrelor.aios.aci.ConfigDevice.AuthMode getAuthMode() {
    // Without a handle the answer is AUTH_OPEN, a constant a profile could also report itself; a
    // native int outside AuthMode.values() throws ArrayIndexOutOfBoundsException.
    com.velrelor.aios.aci.ConfigDevice.AuthMode authMode = com.velrelor.aios.aci.ConfigDevice.AuthMode.AUTH_OPEN;
    if (internalObject != 0) {
      int ord = this.getAuthMode(internalObject);
      authMode = com.velrelor.aios.aci.ConfigDevice.AuthMode.values()[ord];
    }
    return authMode;
  }

  private native int getAuthMode(long internalObject);

  public com.velrelor.aios.aci.ConfigDevice.Encryption getEncryptionMethod() {
    // Works like getAuthMode, with ENC_NONE as the default.
    com.velrelor.aios.aci.ConfigDevice.Encryption encryptionMethod = com.velrelor.aios.aci.ConfigDevice.Encryption.ENC_NONE;
    if (internalObject != 0) {
      int ord = this.getEncryptionMethod(internalObject);
      encryptionMethod = com.velrelor.aios.aci.ConfigDevice.Encryption.values()[ord];
    }
    return encryptionMethod;
  }

  private native int getEncryptionMethod(long internalObject);

  /**
   * Each String getter returns an empty string when there is no handle, so an empty result alone
   * does not show whether a handle exists.
   */
  public java.lang.String getSsid() {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getSsid(internalObject));
    }
    return "";
  }

  private native byte[] getSsid(long internalObject);

  public java.lang.String getBssid() {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getBssid(internalObject));
    }
    return "";
  }

  private native byte[] getBssid(long internalObject);

  public java.lang.String getPassphrase() {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getPassphrase(internalObject));
    }
    return "";
  }

  private native byte[] getPassphrase(long internalObject);

  /**
   * Returns 0 when there is no handle.
   */
  public int getKeyIndex() {
    if(internalObject != 0) {
      return this.getKeyIndex(internalObject);
    }
    return 0;
  }

  private native int getKeyIndex(long internalObject);

  public java.lang.String getWepKeys() {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getWepKeys(internalObject));
    }
    return "";
  }

  private native byte[] getWepKeys(long internalObject);

  public int getRssi() {
    // With no handle, the INVALID_NULL_ARG status code comes back in the same int that otherwise
    // carries the reading; getBitRate, getChannel and getQuality follow the same rule.
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.getRssi(internalObject);
    }
    return result;
  }

  private native int getRssi(long internalObject);

  public int getBitRate() {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.getBitRate(internalObject);
    }
    return result;
  }

  private native int getBitRate(long internalObject);

  public int getChannel() {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.getChannel(internalObject);
    }
    return result;
  }

  private native int getChannel(long internalObject);

  public int getQuality() {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.getQuality(internalObject);
    }
    return result;
  }

  private native int getQuality(long internalObject);

  public java.lang.String getPhyMode() {
    if(internalObject != 0) {
      return com.velrelor.bridge.StringUtility.byteArrayToString(this.getPhyMode(internalObject));
    }
    return "";
  }

  private native byte[] getPhyMode(long internalObject);

  /**
   * Hands the observer to native code; CWirelessDetailsRequestObserverHandler is what calls
   * success or failure on that observer type.
   */
  public int retrieveExtendedDetails(com.velrelor.aios.aci.WirelessDetailsRequestObserver observer) {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.retrieveExtendedDetails(internalObject, observer);
    }
    return result;
  }

  private native int retrieveExtendedDetails(long internalObject, com.velrelor.aios.aci.WirelessDetailsRequestObserver observer);

  public void cancel(int requestID) {
    if(internalObject != 0) {
      this.cancel(internalObject, requestID);
    }
  }

  private native void cancel(long internalObject, int requestID);

  public void finalize() {
    discard();
  }

  /**
   * Deletes only an owned, non-zero handle and then zeroes it, so finalize after discard does
   * nothing.
   */
  public void discard() {
    if((internalObject != 0) && owner) {
      deleteObject(internalObject);
      internalObject = 0;
    }
  }

  private native void deleteObject(long internalObject);
}
