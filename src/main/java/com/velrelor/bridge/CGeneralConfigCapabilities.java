/*
 * Wraps a native general-configuration object, held as a long handle, and forwards each getter and
 * setter to a matching native method with that handle as its first argument. Every public call
 * first checks for a non-zero handle. Without one it skips the native call and returns a fallback:
 * the INVALID_NULL_ARG status code for the int methods, an empty string for the CLI account, and 0
 * for sub-capabilities. The base class always receives the handle with owner false. Only mOwner
 * here decides whether discard deletes the native object.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.GeneralConfigCapabilities;
import com.velrelor.aios.aci.GeneralConfigObserver;
import com.velrelor.aios.aci.Status;

public class CGeneralConfigCapabilities extends CConfigCapability implements GeneralConfigCapabilities, InternalObject
{
    /**
     * Every other constructor ends here. Passing false to the base class leaves deletion of the
     * native object to discard in this class.
     */
    public CGeneralConfigCapabilities(long aInternalObject, boolean aOwner)
    {
        super(aInternalObject, false);
        mInternalObject = aInternalObject;
        mOwner = aOwner;
    }
    
    public CGeneralConfigCapabilities(boolean aOwner, boolean aAlloc)
    {
        // The native initializer always starts from handle 0 here, and aAlloc is passed in its
        // aOwnedInit position.
        this(initializeObject(0, aAlloc), aOwner);
    }
    
    public CGeneralConfigCapabilities(long aInternalObject, boolean aOwner, 
        boolean aAlloc, boolean aOwnedInit)
    {
        this(getInternalObject(aInternalObject, aOwner, aAlloc, aOwnedInit), 
            aOwner);
    }
    
    // Creates a new native object unless aAlloc says the given one is to be used
    private static long getInternalObject(
        long aInternalObject, boolean aOwner, boolean aAlloc, boolean aOwnedInit)
    {
        // When aAlloc is true, the given handle is returned unchanged and no native call is made.
        // Otherwise the native initializer receives it with aOwnedInit, and its result replaces
        // it.
        if (!aAlloc)
        {
            aInternalObject = 
                initializeObject(aInternalObject, aOwnedInit); 
        }
        
        return aInternalObject;
    }

    
    public void discard()
    {
        // Only an owned, non-zero handle is deleted. Zeroing it afterwards sends a second discard,
        // and every later call, down the no-handle path.
        if (mInternalObject != 0 && mOwner == true)
        {
            deleteObject(mInternalObject);  
            mInternalObject = 0;
        }
    }
    
  public int getAllZoneDeepStandbyDisable()
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    // The field is read once so that the zero check and the native call use the same handle value.
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getAllZoneDeepStandbyDisable(pInternalObject);
    }
    return result;
  }

  public int getBluetoothEnable()
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getBluetoothEnable(pInternalObject);
    }
    return result;
  }

  public String getCliAutoAccount()
  {
    
    // Unlike the int getters, this returns an empty string rather than a status code when there is
    // no handle.
    String result = "";
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getCliAutoAccount(pInternalObject);
    }
    return result;
  }

  public int getNetworkStandbyDisable()
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getNetworkStandbyDisable(pInternalObject);
    }
    return result;
  }


  public int getSubCapabilities(GeneralConfigCapabilities.CapabilitySet type)
  {
    // With no handle this returns 0, not INVALID_NULL_ARG. type.getCode() is only evaluated when a
    // handle exists, so a null type throws NullPointerException only in that case.
    int result = 0;
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getSubCapabilities(pInternalObject, type.getCode());
    }
    return result;
  }

  public int getWiFiEnable()
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = getWiFiEnable(pInternalObject);
    }
    return result;
  }

  public int setAllZoneDeepStandbyDisable(boolean allZoneDeepStandbyDisable)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setAllZoneDeepStandbyDisable(pInternalObject, allZoneDeepStandbyDisable);
    }
    return result;
  }

  public int setBluetoothEnable(boolean bluetoothEnable)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setBluetoothEnable(pInternalObject, bluetoothEnable);
    }
    return result;
  }
  
  public int setCliAutoAccount(String username, String password, boolean writeNvram, boolean forceLogin)
  {
    // username and password are passed on unchecked, so INVALID_NULL_ARG here means only that the
    // handle is missing.
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setCliAutoAccount(pInternalObject, username, password, writeNvram, forceLogin);
    }
    return result;
  }


  public void setInternalObject(long pInternalObject)
  {
    // Changes only this class's handle, not the one given to the base class, and leaves mOwner as
    // it is.
    mInternalObject = pInternalObject;
  }
  
  public int setNetworkStandbyDisable(boolean networkStandbyDisable)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setNetworkStandbyDisable(pInternalObject, networkStandbyDisable);
    }
    return result;
  }

  public int setObserver(GeneralConfigObserver observer){
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setObserver(pInternalObject, observer);
    }
    return result;
  }
  
  public int setWiFiEnable(boolean wiFiEnable)
  {
    int result = Status.Result.INVALID_NULL_ARG.getCode();
    long pInternalObject = mInternalObject;
    if(pInternalObject != 0)
    {
      result = setWiFiEnable(pInternalObject, wiFiEnable);
    }
    return result;
  }


    public long getInternalObject()
    {
        return mInternalObject;
    }
    
    public CGeneralConfigCapabilities()
    {
        // Creates an owned wrapper whose handle comes from initializeObject(0, true).
        this(true, true);
    }
    
    private native void deleteObject(long aInternalObject);
    
    private static native long initializeObject(long aInternalObject, 
        boolean aOwnedInit);
  private native int getAllZoneDeepStandbyDisable(long pInternalObject);
  private native int getBluetoothEnable(long pInternalObject);
  private native String getCliAutoAccount(long pInternalObject);
  private native int getNetworkStandbyDisable(long pInternalObject);
  private native int getSubCapabilities(long pInternalObject, int type);
  private native int getWiFiEnable(long pInternalObject);
  private native int setAllZoneDeepStandbyDisable(long pInternalObject, boolean allZoneDeepStandbyDisable);
  private native int setBluetoothEnable(long pInternalObject, boolean bluetoothEnable);
  private native int setCliAutoAccount(long pInternalObject, String username, String password, boolean writeNvram, boolean forceLogin);
  private native int setNetworkStandbyDisable(long pInternalObject, boolean networkStandbyDisable);
  private native int setObserver(long pInternalObject, GeneralConfigObserver observer);
  private native int setWiFiEnable(long pInternalObject, boolean wiFiEnable);

    private long mInternalObject = 0;
    private boolean mOwner = false;
}
