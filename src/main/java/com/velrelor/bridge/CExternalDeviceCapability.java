/*
 * Wraps a native external-device capability behind the ExternalDeviceCapability interface and
 * holds its address as a long handle. Each public method checks that the handle is non-zero and
 * then forwards to a private native method of the same name. On the way it turns enum arguments
 * into integer codes and integer results back into enum constants. With a zero handle it returns a
 * fixed fallback instead. Constructors either create a native object through initializeObject or
 * adopt an existing handle, and the owner flag decides whether discard deletes it. The device list
 * and the current device come back as new CExtNetworkDevice wrappers around handles returned by
 * native code.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ExtNetworkDevice;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrelor.aios.aci.Status;

public class CExternalDeviceCapability extends CConfigCapability implements ExternalDeviceCapability, InternalObject {
   /**
    * Native handle; zero means there is no object, either never created or released by discard,
    * and every public method then takes its fallback path.
    */
   private long internalObject;
   /**
    * True when this wrapper must delete the native object in discard; a wrapper that does not own
    * it leaves it alive.
    */
   private boolean owner;

   public CExternalDeviceCapability(boolean owner,boolean initOption)
  {
    // Creates a fresh native object from source handle 0 and adopts it through the two-argument
    // constructor.
    this(initializeObject(0,initOption),owner);;
  }

   /**
    * A null device becomes handle 0 for native calls; any other device must implement
    * InternalObject, or the cast throws ClassCastException.
    */
   private static long getInternalObject(ExtNetworkDevice device) {
      return device != null ? ((InternalObject)device).getInternalObject():0;
   }

   public int changeDeviceVolume(boolean increase) {
      // With a zero handle this reports the INVALID_NULL_ARG status code instead of calling native
      // code; the other int-returning commands below use the same fallback.
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0?this.changeDeviceVolume(this.internalObject, increase):code;
   }

   private native int changeDeviceVolume(long handle, boolean increase);

   public void discard() {
      long handle = this.internalObject;
      // Deletes only an owned, live object, then zeroes the handle so a second discard does
      // nothing and later calls take their fallbacks.
      if(handle != 0 && this.owner) {
         this.deleteObject(handle);
         this.internalObject =0;
      }

   }

   private native void deleteObject(long handle);

   public ConfigDevice.Capabilities getCapabilityType() {
      long handle = this.internalObject;
      if(handle != 0 ) {
         int capabilityType = this.getCapabilityType(handle);
         // Only positive codes are mapped by position in Capabilities.values(), e.g. 2 gives the
         // third constant; 0, a negative code or a zero handle yields null.
         if(capabilityType > 0) {
            return ConfigDevice.Capabilities.values()[capabilityType];
         }
      }

      return null;
   }

   private native int getCapabilityType(long handle);

   public ExternalDeviceCapability.ControlOption getControlOption() {
      ControlOption option = ExternalDeviceCapability.ControlOption.ED_CONTROL_UNKNOWN;
      // The native code indexes ControlOption.values() directly, so 0 maps to the first constant;
      // only a zero handle yields ED_CONTROL_UNKNOWN.
      return this.internalObject != 0?ControlOption.values()[this.getControlOption(this.internalObject)] : option;
   }

   private native int getControlOption(long handle);

   public ExtNetworkDevice getCurrExtNetworkDevice() {
      long handle = this.internalObject;
      if(handle != 0 ) {
         handle = this.getCurrExtNetworkDevice(handle);
         if(handle != 0 ) {
           // Each call builds a new CExtNetworkDevice around the returned handle, passing true as
           // its second argument; a native result of 0 means no current device and gives null.
           return  new CExtNetworkDevice(handle, true);
         }
      }

      return null;
   }

   private native long getCurrExtNetworkDevice(long handle);

   public ExternalDeviceCapability.DeviceInput getDeviceInput() {
      DeviceInput input = ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN;
      // Same positional mapping as getControlOption, with ED_INPUT_UNKNOWN only for a zero handle.
      return this.internalObject != 0 ? DeviceInput.values()[this.getDeviceInput(this.internalObject)]:input;
   }

   private native int getDeviceInput(long handle);

   public ExternalDeviceCapability.DeviceType getDeviceType() {
      DeviceType type = ExternalDeviceCapability.DeviceType.ED_TYPE_UNKNOWN;
      return this.internalObject != 0? DeviceType.values()[this.getDeviceType(this.internalObject)]:type;
   }

   private native int getDeviceType(long handle);

   public ExtNetworkDevice getExtNetworkDevice(int index) {
      long handle = this.internalObject;
      if(handle != 0) {
          // The index goes to native code unchanged; a zero result gives null, and otherwise a new
          // wrapper is made on every call.
          handle = this.getExtNetworkDevice(handle, index);
         if(handle != 0) {
           return  new CExtNetworkDevice(handle,true);
         }
      }

      return null;
   }

   private native long getExtNetworkDevice(long handle, int index);

   public int getNumExtNetworkDevices() {
      // A zero handle counts as no devices.
      return this.internalObject != 0?this.getNumExtNetworkDevices(this.internalObject):0;
   }

   private native int getNumExtNetworkDevices(long handle);

   public int getSubCapabilities() {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0? this.getSubCapabilities(this.internalObject):code;
   }

   private native int getSubCapabilities(long handle);

   public boolean isInputAvailable(ExternalDeviceCapability.DeviceInput input) {
      long handle = this.internalObject;
      // input is read only when the handle is non-zero; otherwise the answer is false.
      return handle != 0?this.isInputAvailable(handle, input.getCode()):false;
   }

   private native boolean isInputAvailable(long handle, int input);

   /**
    * Public overload that takes a raw handle; the one-argument form below supplies this object's
    * own handle.
    */
   public native int sendCDTransportAction(long handle, int action);

   public int sendCDTransportAction(CDTransportAction action) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0?this.sendCDTransportAction(this.internalObject, action.getCode()):code;
   }

   public int setExternalDevicePowerState(ControlOption option, DeviceType type, DevicePowerState state, ExtNetworkDevice device) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      // Enum arguments go down as their getCode values and the device as its handle, or 0 when
      // device is null.
      return this.internalObject != 0L?this.setExternalDevicePowerState(this.internalObject, option.getCode(), type.getCode(), state.getCode(), getInternalObject(device)):code;
   }

   private native int setExternalDevicePowerState(long handle, int option, int type, int state, long device);

   public int setExternalDeviceProfile(ControlOption option, DeviceType type, DeviceInput input, ExtNetworkDevice device, boolean flag) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0L?this.setExternalDeviceProfile(this.internalObject, option.getCode(), type.getCode(), input.getCode(), getInternalObject(device), flag):code;
   }

   private native int setExternalDeviceProfile(long handle, int option, int type, int input, long device, boolean flag);

   public void setInternalObject(long internalObject) {
      // Replaces only this class's handle field; the ownership flag and the superclass are left as
      // they are.
      this.internalObject = internalObject;
   }

   public int testExternalDeviceProfile(ControlOption option, DeviceType type, DeviceInput input, ExtNetworkDevice device) {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0?this.testExternalDeviceProfile(this.internalObject, option.getCode(), type.getCode(), input.getCode(), getInternalObject(device)):code;
   }

   private native int testExternalDeviceProfile(long handle, int option, int type, int input, long device);

   public int toggleDeviceMute() {
      int code = Status.Result.INVALID_NULL_ARG.getCode();
      return this.internalObject != 0L?this.toggleDeviceMute(this.internalObject):code;
   }

   private native int toggleDeviceMute(long handle);
public CExternalDeviceCapability (){
  // Default construction creates a new native object and owns it.
  this(true,true);
}

  // wraps an existing native object, or creates a new one when none is given
  private static long getInternalObject(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
    // owner is not used here; the two-argument constructor applies it.
    return wrapExisting?handle:initializeObject(handle, initOption);
  }

  public CExternalDeviceCapability(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
    this(getInternalObject(handle, owner, wrapExisting, initOption), owner);
  }
   private native static long initializeObject(long handle, boolean initOption);
 public CExternalDeviceCapability(long internalObject,boolean owner) {
   // The superclass gets the same handle with false as its second argument, while this class keeps
   // its own handle and owner flag, which discard uses.
   super(internalObject,false);
   this.internalObject =internalObject;
   this.owner=owner;
  }
public long getInternalObject() {
   return internalObject;
  }
 

}
