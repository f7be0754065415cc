/*
 * Reads subscription state from a native configuration capability through a long handle, and lets
 * a SubscriptionConfigObserver be registered for it. Every query checks the handle first. When the
 * handle is 0, the query returns a neutral value (null, 0, 0L, false or an error code), so calls
 * after discard never reach native code. Construction and release follow the ownership rules of
 * the other wrappers: the native object is created or adopted, and deleted only when owned.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

public class CSubscriptionConfigCapability extends CConfigCapability implements com.velrelor.aios.aci.SubscriptionConfigCapability, InternalObject
{
    private boolean owner;
    private long internalObject = 0;

    public CSubscriptionConfigCapability(boolean takeOwnership, boolean isCallback)
    {
        this(initializeObject(0, isCallback), takeOwnership);
    }

    /**
     * A nonzero owned handle is deleted once. The field is then zeroed directly rather than
     * through setInternalObject, so later calls do nothing.
     */
    public void discard()
    {
        if ((internalObject != 0) && owner)
        {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public ConfigDevice.Capabilities getCapabilityType()
    {
        if (internalObject != 0)
        {
            int jret = getCapabilityType(internalObject);
            // A native result of 0 or below maps to null, so the first Capabilities constant is
            // never returned. A positive result indexes values() directly: for example, 2 yields
            // the third constant. A value past the last constant would throw
            // ArrayIndexOutOfBoundsException.
            if(jret <= 0 )
                return null;
            else
                return ConfigDevice.Capabilities.values()[jret];
        }
        else
            return null;
    }
    private native int getCapabilityType(long internalObject);

    /**
     * Returns 0 when there is no handle. A native result of 0 looks the same to the caller.
     */
    public int getRemainingGracePeriod()
    {
        if (internalObject != 0)
            return getRemainingGracePeriod(internalObject);
        else
            return 0;
    }
    private native int getRemainingGracePeriod(long maddr);

    public long getSubscriptionExpiryTime()
    {
        if (internalObject != 0)
            return getSubscriptionExpiryTime(internalObject);
        else
            return 0L;
    }
    private native long getSubscriptionExpiryTime(long maddr);

    public boolean inGracePeriod()
    {
        if (internalObject != 0)
            return inGracePeriod(internalObject);
        else
            return false;
    }
    private native boolean inGracePeriod(long maddr);

    public boolean isLockdownMode()
    {
        if (internalObject != 0)
            return isLockdownMode(internalObject);
        else
            return false;
    }
    private native boolean isLockdownMode(long maddr);

    public boolean isSubscriptionActive()
    {
        if (internalObject != 0)
            return isSubscriptionActive(internalObject);
        else
            return false;
    }
    private native boolean isSubscriptionActive(long maddr);

    public boolean isSubscriptionConfigured()
    {
        if (internalObject != 0)
            return isSubscriptionConfigured(internalObject);
        else
            return false;
    }
    private native boolean isSubscriptionConfigured(long maddr);

    /**
     * Stores the handle only in this class's field. Unlike the media-entry wrappers, it does not
     * pass the handle to the parent.
     */
    public void setInternalObject(long native_object)
    {
        internalObject = native_object;
    }

    public void finalize()
    {
        discard();
    }

    public int setSubscriptionConfigObserver(com.velrelor.aios.aci.SubscriptionConfigObserver observer)
    {
        // Without a handle, the result is the INVALID_NULL_ARG code rather than -1.
        int jcode = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0)
            return setSubscriptionConfigObserver(internalObject,observer);
        else
            return jcode;
    }
    private native int setSubscriptionConfigObserver(long maddr, com.velrelor.aios.aci.SubscriptionConfigObserver observer);

    public long getInternalObject()
    {
        return internalObject;
    }

    public CSubscriptionConfigCapability(long native_object, boolean takeOwnership)
    {
        super(native_object, false);
        this.internalObject = native_object;
        owner = takeOwnership;
    }

    public CSubscriptionConfigCapability()
    {
        this(true, true);
    }

    /**
     * Adopts the address when useExisting is true. Otherwise it builds a new handle from the
     * address via initializeObject and records takeOwnership as the owner flag.
     */
    public CSubscriptionConfigCapability(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        this(getInternalObject(internal_object, takeOwnership, useExisting, isCallback), takeOwnership);
    }

    private static long getInternalObject(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        if (!useExisting)
        {
            return initializeObject(internal_object, isCallback);
        }
        else
        {
            return internal_object;
        }
    }


    private static native long initializeObject(long internal_object, boolean  isCallback);
    private native void deleteObject(long internalObject);

}
