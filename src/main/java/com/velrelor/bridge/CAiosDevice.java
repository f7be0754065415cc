/*
 * Turns observer events for a native device layer into Java calls on AiosDevice, acting as a
 * wrapper around a single native handle. Each public method checks the stored handle and forwards
 * it to the private native method of the same name. It then turns the native result into a Java
 * value, an enum constant or a wrapper object. A zero handle means there is no object: queries
 * then return fixed defaults (false, 0, an empty string, null or a set enum constant), and
 * commands return the INVALID_NULL_ARG code without calling native code. Only an owning instance
 * frees its handle, in discard, which finalize also calls.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.Group;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Zone;

public class CAiosDevice implements AiosDevice, InternalObject {
  /**
   * Native handle. Zero means there is no object, and every method checks for that before calling
   * native code. discard sets it back to zero after freeing.
   */
  private long internalObject;
  /**
   * Decides whether discard deletes the native object. Wrappers built with false leave the native
   * object alone.
   */
  private boolean owner;

  public CAiosDevice(boolean owner, boolean clone) {
    // Creates a new native object by passing a zero handle and the clone flag to initializeObject,
    // then stores the result with the given ownership.
    this(initializeObject(0L, clone), owner);
  }
  
  // Keeps the given native handle when internal is set, otherwise initializes a new native object from it.
  private static long getInternalObject(long internalObject, boolean owner, boolean internal, boolean clone) {
    // With internal set, the handle passes through unchanged. Otherwise initializeObject receives
    // it together with the clone flag, and whatever that returns is stored instead.
    long handle = internalObject;
    if (!internal)
      handle = initializeObject(internalObject, clone); 
    return handle;
  }
  
  private native int addGroupMembers(long internalObject, long listObject, GroupObserver groupObserver);
  
  public int addGroupMembers(DeviceList deviceList, GroupObserver groupObserver) {
    // The result defaults to the INVALID_NULL_ARG code and is replaced by the native status only
    // when a handle is present. Every status-returning command here follows this pattern.
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = addGroupMembers(handle, ((InternalObject)deviceList).getInternalObject(), groupObserver); 
    return result;
  }
  
  private native int clearError(long internalObject, int errorId);
  
  public int clearError(int errorId) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = clearError(handle, errorId); 
    return result;
  }
  
  private native int createGroup(long internalObject, GroupObserver groupObserver);
  
  public int createGroup(GroupObserver groupObserver) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = createGroup(handle, groupObserver); 
    return result;
  }
  
  private native int createGroupWithList(long internalObject, long listObject, GroupObserver groupObserver);
  
  public int createGroup(DeviceList deviceList, GroupObserver groupObserver) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = createGroupWithList(handle, ((InternalObject)deviceList).getInternalObject(), groupObserver); 
    return result;
  }
  
  private native void deleteObject(long internalObject);
  
  public void discard() {
    // The object is freed only when a handle is present and this instance owns it. Zeroing
    // afterwards makes a second discard, or finalize after an explicit discard, do nothing, so the
    // native object is never deleted twice. After this, every method returns its no-handle
    // default.
    if (this.internalObject != 0L && this.owner) {
      deleteObject(this.internalObject);
      this.internalObject = 0L;
    } 
  }
  
  public void finalize() {
    // An owned handle that was never discarded explicitly is freed here, when the object is
    // finalized.
    discard();
  }
  
  private native boolean getChannelInfo(long internalObject);
  
  public boolean getChannelInfo() {
    long handle = this.internalObject;
    return (handle != 0L) ? getChannelInfo(handle) : false;
  }
  
  private native byte[] getErrorTypeString(long internalObject, int errorType);
  
  public String getErrorTypeString(int errorType) {
    long handle = this.internalObject;
    // The native byte array is turned into a String by StringUtility. With no handle, the result
    // is the empty string.
    return (handle != 0L) ? StringUtility.byteArrayToString(getErrorTypeString(handle, errorType)) : "";
  }
  
  private native long getGroup(long internalObject);
  
  public Group getGroup() {
    long handle = this.internalObject;
    if (handle != 0L) {
      handle = getGroup(handle);
      // A nonzero result is wrapped in a new CGroup marked as owner, so that wrapper is
      // responsible for freeing it. A zero result gives null, and every call builds a fresh
      // wrapper.
      if (handle != 0L)
        return new CGroup(handle, true); 
    } 
    return null;
  }
  
  private native int getGroupChannel(long internalObject);
  
  public AiosDevice.GroupChannel getGroupChannel() {
    AiosDevice.GroupChannel groupChannel = AiosDevice.GroupChannel.GC_UNKNOWN;
    if (this.internalObject != 0L)
      groupChannel = AiosDevice.GroupChannel.values()[getGroupChannel(this.internalObject)]; 
    return groupChannel;
  }
  
  private native long getGroupLeader(long internalObject);
  
  public AiosDevice getGroupLeader() {
    long handle = this.internalObject;
    if (handle != 0L) {
      handle = getGroupLeader(handle);
      // The leader handle becomes a new owning CAiosDevice. CAiosDevice does not override equals,
      // so two calls that return the same native device still give objects that are not equal.
      if (handle != 0L)
        return new CAiosDevice(handle, true); 
    } 
    return null;
  }
  
  private native byte[] getGroupName(long internalObject);
  
  public String getGroupName() {
    long handle = this.internalObject;
    return (handle != 0L) ? StringUtility.byteArrayToString(getGroupName(handle)) : "";
  }
  
  private native int getGroupStatus(long internalObject);
  
  public AiosDevice.GroupStatus getGroupStatus() {
    // With no handle, the result is simply the first declared constant, not a dedicated unknown
    // value.
    AiosDevice.GroupStatus groupStatus = AiosDevice.GroupStatus.values()[0];
    if (this.internalObject != 0L)
      groupStatus = AiosDevice.GroupStatus.values()[getGroupStatus(this.internalObject)]; 
    return groupStatus;
  }
  
  private native int getGroupType(long internalObject);
  
  public AiosDevice.GroupType getGroupType() {
    AiosDevice.GroupType groupType = AiosDevice.GroupType.GT_NONE;
    if (this.internalObject != 0L)
      groupType = AiosDevice.GroupType.values()[getGroupType(this.internalObject)]; 
    return groupType;
  }
  
  private native int getId(long internalObject, boolean cloudId);
  
  public int getId(boolean cloudId) {
    long handle = this.internalObject;
    return (handle != 0L) ? getId(handle, cloudId) : 0;
  }
  
  public long getInternalObject() {
    return this.internalObject;
  }
  
  private native long getLeader(long internalObject);
  
  public AiosDevice getLeader() {
    long handle = this.internalObject;
    if (handle != 0L) {
      handle = getLeader(handle);
      // Like getGroupLeader, this builds a new owning wrapper on each call, but the handle comes
      // from a separate native call.
      if (handle != 0L)
        return new CAiosDevice(handle, true); 
    } 
    return null;
  }
  
  private native long getMediaPlayer(long internalObject);
  
  public MediaPlayer getMediaPlayer() {
    long handle = this.internalObject;
    if (handle != 0L) {
      handle = getMediaPlayer(handle);
      if (handle != 0L)
        return CPlayerObserverHandler.getPlayer(handle); 
    } 
    return null;
  }
  
  private native byte[] getName(long internalObject);
  
  public String getName() {
    long handle = this.internalObject;
    return (handle != 0L) ? StringUtility.byteArrayToString(getName(handle)) : "";
  }
  
  private native long getZone(long internalObject);
  
  public Zone getZone() {
    long handle = this.internalObject;
    if (handle != 0L) {
      handle = getZone(handle);
      if (handle != 0L)
        return new CZone(handle, true); 
    } 
    return null;
  }
  
  private native int getZoneStatus(long internalObject);
  
  public AiosDevice.ZoneStatus getZoneStatus() {
    AiosDevice.ZoneStatus zoneStatus = AiosDevice.ZoneStatus.values()[0];
    if (this.internalObject != 0L)
      zoneStatus = AiosDevice.ZoneStatus.values()[getZoneStatus(this.internalObject)]; 
    return zoneStatus;
  }
  
  private native int getZoningPermissions(long internalObject);
  
  public AiosDevice.ZonePermission getZoningPermissions() {
    // With no handle this reports ZP_OK. Otherwise the native int indexes the ZonePermission
    // constants.
    AiosDevice.ZonePermission zonePermission = AiosDevice.ZonePermission.ZP_OK;
    if (this.internalObject != 0L)
      zonePermission = AiosDevice.ZonePermission.values()[getZoningPermissions(this.internalObject)]; 
    return zonePermission;
  }
  
  private native long getZoningVersion(long internalObject);
  
  public long getZoningVersion() {
    long handle = this.internalObject;
    return (handle != 0L) ? getZoningVersion(handle) : 0L;
  }
  
  private native boolean hasCloudControl(long internalObject);
  
  public boolean hasCloudControl() {
    long handle = this.internalObject;
    return (handle != 0L) ? hasCloudControl(handle) : false;
  }
  
  private native boolean hasUPnPControl(long internalObject);
  
  public boolean hasUPnPControl() {
    long handle = this.internalObject;
    return (handle != 0L) ? hasUPnPControl(handle) : false;
  }
  
  private static native long initializeObject(long internalObject, boolean clone);
  
  private native boolean isDemoDevice(long internalObject);
  
  public boolean isDemoDevice() {
    long handle = this.internalObject;
    return (handle != 0L) ? isDemoDevice(handle) : false;
  }
  
  private native boolean isGroupMember(long internalObject, long deviceObject);
  
  public boolean isGroupMember(AiosDevice aiosDevice) {
    long handle = this.internalObject;
    // The other device must be an InternalObject. Its handle is passed as is, even if it is zero.
    return (handle != 0L) ? isGroupMember(handle, ((InternalObject)aiosDevice).getInternalObject()) : false;
  }
  
  private native int isGroupSupportedForModels(long internalObject, long listObject);
  
  public AiosDevice.GroupingPermission isGroupSupportedForModels(DeviceList deviceList) {
    // Defaults to GP_NOT_ALLOWED_DEVICE_INVALID when this device has no handle. A native result
    // selects a GroupingPermission constant by its index.
    AiosDevice.GroupingPermission groupingPermission = AiosDevice.GroupingPermission.GP_NOT_ALLOWED_DEVICE_INVALID;
    if (this.internalObject != 0L)
      groupingPermission = AiosDevice.GroupingPermission.values()[isGroupSupportedForModels(this.internalObject, ((InternalObject)deviceList).getInternalObject())]; 
    return groupingPermission;
  }
  
  private native boolean isStereoPairSupported(long internalObject);
  
  public boolean isStereoPairSupported() {
    long handle = this.internalObject;
    return (handle != 0L) ? isStereoPairSupported(handle) : false;
  }
  
  private native boolean isZoneLeader(long internalObject);
  
  public boolean isZoneLeader() {
    long handle = this.internalObject;
    return (handle != 0L) ? isZoneLeader(handle) : false;
  }
  
  private native boolean isZoneLeaderOf(long internalObject, long deviceObject);
  
  public boolean isZoneLeaderOf(AiosDevice aiosDevice) {
    long handle = this.internalObject;
    return (handle != 0L) ? isZoneLeaderOf(handle, ((InternalObject)aiosDevice).getInternalObject()) : false;
  }
  
  private native boolean isZoneSlave(long internalObject);
  
  public boolean isZoneSlave() {
    long handle = this.internalObject;
    return (handle != 0L) ? isZoneSlave(handle) : false;
  }
  
  private native int removeGroupMembers(long internalObject, long listObject, GroupObserver groupObserver);
  
  public int removeGroupMembers(DeviceList deviceList, GroupObserver groupObserver) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = removeGroupMembers(handle, ((InternalObject)deviceList).getInternalObject(), groupObserver); 
    return result;
  }
  
  private native int setDesiredGroupChannel(long internalObject, int channelCode);
  
  public int setDesiredGroupChannel(AiosDevice.GroupChannel groupChannel) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = setDesiredGroupChannel(handle, groupChannel.getCode()); 
    return result;
  }
  
  private native void setGroupName(long internalObject, String name);
  
  public void setGroupName(String name) {
    long handle = this.internalObject;
    // With no handle the call does nothing, and because nothing is returned the caller gets no
    // signal.
    if (handle != 0L)
      setGroupName(handle, name); 
  }
  
  public void setInternalObject(long internalObject) {
    // Replaces the handle without freeing the old one and leaves ownership as it is. From then on,
    // discard acts on the new handle if this instance is the owner.
    this.internalObject = internalObject;
  }
  
  private native int swapChannels(long internalObject);
  
  public int swapChannels() {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = swapChannels(handle); 
    return result;
  }
  
  private native int ungroup(long internalObject, GroupObserver groupObserver, boolean checkGroupsSize);
  
  public int ungroup(GroupObserver groupObserver, boolean checkGroupsSize) {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long handle = this.internalObject;
    if (handle != 0L)
      result = ungroup(handle, groupObserver, checkGroupsSize); 
    return result;
  }
  
  public CAiosDevice(long internalObject, boolean owner) {
    // Stores the handle and ownership as given, with no native call. The other constructors and
    // the methods that wrap returned handles all come through here.
    this.internalObject = internalObject;
    this.owner = owner;
  }
  
  public CAiosDevice() {
    this(true, true);
  }
  
  public CAiosDevice(long internalObject, boolean owner, boolean internal, boolean clone) {
    // The handle is resolved first, either kept as is or created via initializeObject, and only
    // then stored with the given ownership.
    this(getInternalObject(internalObject, owner, internal, clone), owner);
  }
}
