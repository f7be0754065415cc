package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.Group;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Zone;

/**
 * Java wrapper over a native device object held as a raw handle; a handle of 0 means no native
 * object, and every wrapper method then returns its fallback instead of calling native code.
 */
public class CAiosDevice implements AiosDevice, InternalObject {
  private long internalObject;
  /**
   * Only an owning wrapper frees the native object in discard, so wrappers built around borrowed
   * handles never delete what they point at.
   */
  private boolean owner;

  /**
   * The first flag becomes ownership and the second goes to native initialization; the no-argument
   * constructor passes true for both, so that wrapper owns a fresh native object.
   */
  public CAiosDevice(boolean paramBoolean1, boolean paramBoolean2) {
    this(initializeObject(0L, paramBoolean2), paramBoolean1);
  }
  
  // Keeps the given native handle when paramBoolean2 is set, otherwise initializes a new native object from it.
  private static long getInternalObject(long paramLong, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
    long l = paramLong;
    if (!paramBoolean2)
      l = initializeObject(paramLong, paramBoolean3); 
    return l;
  }
  
  private native int addGroupMembers(long paramLong1, long paramLong2, GroupObserver paramGroupObserver);
  
  public int addGroupMembers(DeviceList paramDeviceList, GroupObserver paramGroupObserver) {
    // Starts from the null-argument code so a wrapper whose handle is 0 reports that code without
    // touching native code.
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = addGroupMembers(l, ((InternalObject)paramDeviceList).getInternalObject(), paramGroupObserver); 
    return i;
  }
  
  private native int clearError(long paramLong, int paramInt);
  
  public int clearError(int paramInt) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = clearError(l, paramInt); 
    return i;
  }
  
  private native int createGroup(long paramLong, GroupObserver paramGroupObserver);
  
  public int createGroup(GroupObserver paramGroupObserver) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = createGroup(l, paramGroupObserver); 
    return i;
  }
  
  private native int createGroupWithList(long paramLong1, long paramLong2, GroupObserver paramGroupObserver);
  
  public int createGroup(DeviceList paramDeviceList, GroupObserver paramGroupObserver) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = createGroupWithList(l, ((InternalObject)paramDeviceList).getInternalObject(), paramGroupObserver); 
    return i;
  }
  
  private native void deleteObject(long paramLong);
  
  /**
   * Clears the handle after deleting, so a second discard or a later finalize is a no-op instead
   * of a double free. Non-owning wrappers keep their handle.
   */
  public void discard() {
    if (this.internalObject != 0L && this.owner) {
      deleteObject(this.internalObject);
      this.internalObject = 0L;
    } 
  }
  
  /**
   * Lets the garbage collector release an owned native object the caller never discarded; it
   * shares the double-free guard in discard.
   */
  public void finalize() {
    discard();
  }
  
  private native boolean getChannelInfo(long paramLong);
  
  public boolean getChannelInfo() {
    long l = this.internalObject;
    return (l != 0L) ? getChannelInfo(l) : false;
  }
  
  private native byte[] getErrorTypeString(long paramLong, int paramInt);
  
  public String getErrorTypeString(int paramInt) {
    long l = this.internalObject;
    // A 0 handle yields an empty string, not null, so callers can use the result without a null
    // check.
    return (l != 0L) ? StringUtility.byteArrayToString(getErrorTypeString(l, paramInt)) : "";
  }
  
  private native long getGroup(long paramLong);
  
  public Group getGroup() {
    long l = this.internalObject;
    if (l != 0L) {
      l = getGroup(l);
      if (l != 0L)
        return new CGroup(l, true); 
    } 
    return null;
  }
  
  private native int getGroupChannel(long paramLong);
  
  public AiosDevice.GroupChannel getGroupChannel() {
    // The native int is used directly as an ordinal, so the native codes must stay in the same
    // order as the Java enum constants; a value out of range throws
    // ArrayIndexOutOfBoundsException.
    AiosDevice.GroupChannel groupChannel = AiosDevice.GroupChannel.GC_UNKNOWN;
    if (this.internalObject != 0L)
      groupChannel = AiosDevice.GroupChannel.values()[getGroupChannel(this.internalObject)]; 
    return groupChannel;
  }
  
  private native long getGroupLeader(long paramLong);
  
  public AiosDevice getGroupLeader() {
    long l = this.internalObject;
    if (l != 0L) {
      l = getGroupLeader(l);
      if (l != 0L)
        return new CAiosDevice(l, true); 
    } 
    return null;
  }
  
  private native byte[] getGroupName(long paramLong);
  
  public String getGroupName() {
    long l = this.internalObject;
    return (l != 0L) ? StringUtility.byteArrayToString(getGroupName(l)) : "";
  }
  
  private native int getGroupStatus(long paramLong);
  
  public AiosDevice.GroupStatus getGroupStatus() {
    // With no native object this falls back to the first enum constant, whatever that constant is.
    AiosDevice.GroupStatus groupStatus = AiosDevice.GroupStatus.values()[0];
    if (this.internalObject != 0L)
      groupStatus = AiosDevice.GroupStatus.values()[getGroupStatus(this.internalObject)]; 
    return groupStatus;
  }
  
  private native int getGroupType(long paramLong);
  
  public AiosDevice.GroupType getGroupType() {
    AiosDevice.GroupType groupType = AiosDevice.GroupType.GT_NONE;
    if (this.internalObject != 0L)
      groupType = AiosDevice.GroupType.values()[getGroupType(this.internalObject)]; 
    return groupType;
  }
  
  private native int getId(long paramLong, boolean paramBoolean);
  
  public int getId(boolean paramBoolean) {
    long l = this.internalObject;
    // A 0 handle yields id 0, so 0 cannot tell a missing device from a real id 0.
    return (l != 0L) ? getId(l, paramBoolean) : 0;
  }
  
  public long getInternalObject() {
    return this.internalObject;
  }
  
  private native long getLeader(long paramLong);
  
  public AiosDevice getLeader() {
    long l = this.internalObject;
    if (l != 0L) {
      l = getLeader(l);
      if (l != 0L)
        return new CAiosDevice(l, true); 
    } 
    return null;
  }
  
  private native long getMediaPlayer(long paramLong);
  
  public MediaPlayer getMediaPlayer() {
    long l = this.internalObject;
    if (l != 0L) {
      l = getMediaPlayer(l);
      if (l != 0L)
        return CPlayerObserverHandler.getPlayer(l); 
    } 
    return null;
  }
  
  private native byte[] getName(long paramLong);
  
  public String getName() {
    long l = this.internalObject;
    return (l != 0L) ? StringUtility.byteArrayToString(getName(l)) : "";
  }
  
  private native long getZone(long paramLong);
  
  public Zone getZone() {
    long l = this.internalObject;
    if (l != 0L) {
      l = getZone(l);
      if (l != 0L)
        return new CZone(l, true); 
    } 
    return null;
  }
  
  private native int getZoneStatus(long paramLong);
  
  public AiosDevice.ZoneStatus getZoneStatus() {
    AiosDevice.ZoneStatus zoneStatus = AiosDevice.ZoneStatus.values()[0];
    if (this.internalObject != 0L)
      zoneStatus = AiosDevice.ZoneStatus.values()[getZoneStatus(this.internalObject)]; 
    return zoneStatus;
  }
  
  private native int getZoningPermissions(long paramLong);
  
  public AiosDevice.ZonePermission getZoningPermissions() {
    AiosDevice.ZonePermission zonePermission = AiosDevice.ZonePermission.ZP_OK;
    if (this.internalObject != 0L)
      zonePermission = AiosDevice.ZonePermission.values()[getZoningPermissions(this.internalObject)]; 
    return zonePermission;
  }
  
  private native long getZoningVersion(long paramLong);
  
  public long getZoningVersion() {
    long l = this.internalObject;
    return (l != 0L) ? getZoningVersion(l) : 0L;
  }
  
  private native boolean hasCloudControl(long paramLong);
  
  public boolean hasCloudControl() {
    long l = this.internalObject;
    return (l != 0L) ? hasCloudControl(l) : false;
  }
  
  private native boolean hasUPnPControl(long paramLong);
  
  public boolean hasUPnPControl() {
    long l = this.internalObject;
    return (l != 0L) ? hasUPnPControl(l) : false;
  }
  
  private static native long initializeObject(long paramLong, boolean paramBoolean);
  
  private native boolean isDemoDevice(long paramLong);
  
  public boolean isDemoDevice() {
    long l = this.internalObject;
    return (l != 0L) ? isDemoDevice(l) : false;
  }
  
  private native boolean isGroupMember(long paramLong1, long paramLong2);
  
  public boolean isGroupMember(AiosDevice paramAiosDevice) {
    long l = this.internalObject;
    // The other device must be an InternalObject; a 0 handle on this side returns false before the
    // argument is cast.
    return (l != 0L) ? isGroupMember(l, ((InternalObject)paramAiosDevice).getInternalObject()) : false;
  }
  
  private native int isGroupSupportedForModels(long paramLong1, long paramLong2);
  
  public AiosDevice.GroupingPermission isGroupSupportedForModels(DeviceList paramDeviceList) {
    AiosDevice.GroupingPermission groupingPermission = AiosDevice.GroupingPermission.GP_NOT_ALLOWED_DEVICE_INVALID;
    if (this.internalObject != 0L)
      groupingPermission = AiosDevice.GroupingPermission.values()[isGroupSupportedForModels(this.internalObject, ((InternalObject)paramDeviceList).getInternalObject())]; 
    return groupingPermission;
  }
  
  private native boolean isStereoPairSupported(long paramLong);
  
  public boolean isStereoPairSupported() {
    long l = this.internalObject;
    return (l != 0L) ? isStereoPairSupported(l) : false;
  }
  
  private native boolean isZoneLeader(long paramLong);
  
  public boolean isZoneLeader() {
    long l = this.internalObject;
    return (l != 0L) ? isZoneLeader(l) : false;
  }
  
  private native boolean isZoneLeaderOf(long paramLong1, long paramLong2);
  
  public boolean isZoneLeaderOf(AiosDevice paramAiosDevice) {
    long l = this.internalObject;
    return (l != 0L) ? isZoneLeaderOf(l, ((InternalObject)paramAiosDevice).getInternalObject()) : false;
  }
  
  private native boolean isZoneSlave(long paramLong);
  
  public boolean isZoneSlave() {
    long l = this.internalObject;
    return (l != 0L) ? isZoneSlave(l) : false;
  }
  
  private native int removeGroupMembers(long paramLong1, long paramLong2, GroupObserver paramGroupObserver);
  
  public int removeGroupMembers(DeviceList paramDeviceList, GroupObserver paramGroupObserver) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = removeGroupMembers(l, ((InternalObject)paramDeviceList).getInternalObject(), paramGroupObserver); 
    return i;
  }
  
  private native int setDesiredGroupChannel(long paramLong, int paramInt);
  
  public int setDesiredGroupChannel(AiosDevice.GroupChannel paramGroupChannel) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = setDesiredGroupChannel(l, paramGroupChannel.getCode()); 
    return i;
  }
  
  private native void setGroupName(long paramLong, String paramString);
  
  /**
   * Has no status return, so with a 0 handle the name is dropped without any sign.
   */
  public void setGroupName(String paramString) {
    long l = this.internalObject;
    if (l != 0L)
      setGroupName(l, paramString); 
  }
  
  /**
   * Replaces the handle without freeing the old one or changing ownership; the caller must keep
   * the two consistent.
   */
  public void setInternalObject(long paramLong) {
    this.internalObject = paramLong;
  }
  
  private native int swapChannels(long paramLong);
  
  public int swapChannels() {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = swapChannels(l); 
    return i;
  }
  
  private native int ungroup(long paramLong, GroupObserver paramGroupObserver, boolean paramBoolean);
  
  public int ungroup(GroupObserver paramGroupObserver, boolean paramBoolean) {
    int i = Status.Result.INVALID_NULL_ARG.getCode();
    long l = this.internalObject;
    if (l != 0L)
      i = ungroup(l, paramGroupObserver, paramBoolean); 
    return i;
  }
  
  /**
   * The wrapper takes the handle as given and never checks it; ownership decides whether discard
   * deletes it.
   */
  public CAiosDevice(long paramLong, boolean paramBoolean) {
    this.internalObject = paramLong;
    this.owner = paramBoolean;
  }
  
  public CAiosDevice() {
    this(true, true);
  }
  
  /**
   * When the third argument is true the given handle is used as is; otherwise a new native object
   * is initialized from it. The second argument alone sets ownership.
   */
  public CAiosDevice(long paramLong, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
    this(getInternalObject(paramLong, paramBoolean1, paramBoolean2, paramBoolean3), paramBoolean1);
  }
}
