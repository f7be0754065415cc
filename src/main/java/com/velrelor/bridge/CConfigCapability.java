/*
 * Base wrapper that holds a native configuration capability handle and reports its capability
 * type. A handle comes either from the native initializeObject or from the caller, and owner
 * decides whether discard deletes it. getCapabilityType returns null for a zero handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;

public class CConfigCapability implements ConfigCapability, InternalObject {
    private long internalObject;
    private boolean owner;

    public CConfigCapability(boolean owner, boolean initializeObject) {
        this(initializeObject(0, initializeObject), owner);
    }

    public CConfigCapability(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CConfigCapability() {
        // Unlike the no-argument constructors of the cast and Cd subclasses, this one passes
        // initializeObject false to the native side while still owning the result.
        this(true, false);
    }

    public CConfigCapability(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        this(getInternalObject(internalObject, owner, construct, initializeObject), owner);
    }

    private static long getInternalObject(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        // A false construct means the handle still goes through native initialization; a true one
        // adopts it as given.
        if (!construct)
            internalObject = initializeObject(internalObject, initializeObject);
        return internalObject;
    }

    private static native long initializeObject(long internalObject, boolean initializeObject);

    private native void deleteObject(long internalObject);

    @Override
    public void discard() {
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    private native int getCapabilityType(long internalObject);

    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities capabilityType = null;
        if (internalObject != 0) {
            int type = getCapabilityType(internalObject);
            // Codes of 0 or below give null; a positive code indexes values() directly, so 3
            // yields values()[3].
            if (type > 0) {
                capabilityType = ConfigDevice.Capabilities.values()[type];
            }
        }
        return capabilityType;
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }
}
