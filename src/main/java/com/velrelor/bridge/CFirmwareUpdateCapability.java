/*
 * Exposes a native firmware update capability through FirmwareUpdateCapability and holds the
 * native object as a long handle. Commands such as checking for, starting, cancelling or
 * configuring an update forward to private native methods when the handle is non-zero. Otherwise
 * they return the INVALID_NULL_ARG code. Queries map native integers back to enum constants, with
 * a default for a zero handle or a non-positive code. The observer given to
 * setFirmwareUpdateObserver is handed to native code as is, and an owning instance deletes the
 * native object in discard.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigObserver;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.FirmwareUpdateObserver;
import com.velrelor.aios.aci.Status;

public class CFirmwareUpdateCapability extends CConfigCapability implements FirmwareUpdateCapability, InternalObject {
   /**
    * Zero means there is no native object, and all methods then return their defaults.
    */
   private long internalObject;
   private boolean owner;

   public CFirmwareUpdateCapability(boolean owner, boolean initOption) {
      // Creates a fresh native object from handle 0 and adopts it.
      this(initializeObject(0L, initOption), owner);
   }

   public int cancelFirmwareUpdate() {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      // A zero handle gives the INVALID_NULL_ARG code, as in the other commands of this class.
      return this.internalObject != 0L?this.cancelFirmwareUpdate(this.internalObject):code;
   }

   private native int cancelFirmwareUpdate(long handle);

   public int checkForFirmwareUpdate() {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0L?this.checkForFirmwareUpdate(this.internalObject):code;
   }

   private native int checkForFirmwareUpdate(long handle);

   public void discard() {
      long handle = this.internalObject;
      // Only an owned, live object is deleted; the handle is then zeroed so repeated calls do
      // nothing.
      if(handle != 0 && this.owner) {
         this.deleteObject(handle);
         this.internalObject=0;
      }

   }

   private native void deleteObject(long handle);

   public ConfigDevice.Capabilities getCapabilityType() {
      long handle = this.internalObject;
      if(handle != 0) {
         int capabilityType = this.getCapabilityType(handle);
         // Positive codes index Capabilities.values(); 0, a negative code or a zero handle gives
         // null.
         if(capabilityType > 0) {
            return ConfigDevice.Capabilities.values()[capabilityType];
         }
      }

      return null;
   }

   private native int getCapabilityType(long handle);

   public int getEstimatedInstallTime() {
      // A zero handle reports an install time of 0.
      return this.internalObject != 0L?this.getEstimatedInstallTime(this.internalObject):0;
   }

   private native int getEstimatedInstallTime(long handle);

   public int getSubCapabilities() {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0L? this.getSubCapabilities(this.internalObject):code;
   }

   private native int getSubCapabilities(long handle);

   public FirmwareUpdateCapability.UpdateLevel getUpdateLevel() {
      UpdateLevel level = FirmwareUpdateCapability.UpdateLevel.UL_OFF;
      long handle = this.internalObject;
      if(handle != 0) {
         int updateLevel = this.getUpdateLevel(handle);
         // Positive codes index UpdateLevel.values(), e.g. 1 gives the second constant; anything
         // else falls back to UL_OFF. Levels go to native code as getCode values but come back by
         // position.
         if(updateLevel > 0) {
            return UpdateLevel.values()[updateLevel];
         }
      }

      return level;
   }

   private native int getUpdateLevel(long handle);

   public int getUpdateProgress() {
      // A zero handle reports progress 0.
      return this.internalObject != 0? this.getUpdateProgress(this.internalObject):0;
   }

   private native int getUpdateProgress(long handle);

   public FirmwareUpdateCapability.UpdateStatus getUpdateStatus(boolean flag) {
      UpdateStatus status = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
      long handle = this.internalObject;
      if(handle != 0) {
         int updateStatus = this.getUpdateStatus(handle, flag);
         // Same rule as getUpdateLevel, with UPDATE_STATUS_UNKNOWN as the fallback; flag is passed
         // to native code unchanged.
         if(updateStatus > 0) {
            return UpdateStatus.values()[updateStatus];
         }
      }

      return status;
   }

   private native int getUpdateStatus(long handle, boolean flag);

   private native static long initializeObject(long handle, boolean initOption);

   public void setFirmwareUpdateObserver(FirmwareUpdateObserver observer) {
      long handle = this.internalObject;
      // Without a native object the observer is not registered, and nothing reports that.
      if(handle != 0) {
         this.setFirmwareUpdateObserver(handle, observer);
      }

   }

   private native void setFirmwareUpdateObserver(long handle, FirmwareUpdateObserver observer);

   public void setInternalObject(long internalObject) {
      // Replaces only this class's handle; the superclass and the owner flag stay as they were.
      this.internalObject = internalObject;
   }

   public int setUpdateAction(FirmwareUpdateCapability.UpdateAction action) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      // The action is sent as its getCode value, as is the level in setUpdateLevel.
      return this.internalObject != 0?this.setUpdateAction(this.internalObject, action.getCode()):code;
   }

   private native int setUpdateAction(long handle, int action);

   public int setUpdateLevel(FirmwareUpdateCapability.UpdateLevel level) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0?this.setUpdateLevel(this.internalObject, level.getCode()):code;
   }

   private native int setUpdateLevel(long handle, int level);

   public int updateFirmware(ConfigObserver observer) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0 ?this.updateFirmware(this.internalObject, observer):code;
   }

   private native int updateFirmware(long handle, ConfigObserver observer);
   public CFirmwareUpdateCapability(){
    this(true,true);
  }
  // wraps an existing native object, or creates a new one when none is given
  private static long getInternalObject(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
    // owner is not used here; the two-argument constructor applies it.
    return wrapExisting?handle:initializeObject(handle, initOption);
  }
  public CFirmwareUpdateCapability(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
    this(getInternalObject(handle, owner, wrapExisting, initOption), owner);
  }
  public CFirmwareUpdateCapability(long internalObject,boolean owner){
    // The superclass gets false as its second argument; discard here decides deletion from this
    // class's owner flag.
    super(internalObject,false);
    this.internalObject =internalObject;
    this.owner=owner;
  }
public long getInternalObject() {
   return internalObject;
  }
}
