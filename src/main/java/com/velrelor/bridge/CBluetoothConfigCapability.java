/*
 * Wraps a native Bluetooth configuration handle and forwards pairing, connection and auto-connect
 * requests and status queries to native methods. When the handle is 0, each method falls back to
 * false, "", STATUS_UNKNOWN or the INVALID_NULL_ARG code without calling native code. Ownership is
 * fixed at construction. discard deletes the native object only for an owner, then zeroes the
 * handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.BluetoothConfigCapability;
import com.velrelor.aios.aci.BluetoothConfigObserver;
import com.velrelor.aios.aci.Status;

/**
 * {@inheritDoc}
 * <p>Application developers must discard this objects using the {@link InternalObject#discard()} method when the object is not needed anymore. </p>
 */
public class CBluetoothConfigCapability extends CConfigCapability implements BluetoothConfigCapability, InternalObject {

    private native int cancelPairing(long internalObject);

    private native int connect(long internalObject);

    private native void deleteObject(long internalObject);

    private native int disconnect(long internalObject);

    private native boolean getAutoConnect(long internalObject);

    private native int getConnectStatus(long internalObject);

    private native String getConnectedDeviceName(long internalObject);

    private native boolean hasPairedDevices(long internalObject);

    private native boolean isAutoConnectAvailable(long internalObject);

    private native boolean isTxActive(long internalObject);

    private native int setAutoConnect(long internalObject, boolean connect);

    private native int setBluetoothConfigObserver(long internalObject, BluetoothConfigObserver observer);

    private native int startPairing(long internalObject);

    /**
     * Static so the constructors can call it inside their this(...) arguments, before the instance
     * exists.
     */
    private static native long initializeObject(long internalObject, boolean forceReinit);

    private long internalObject;
    /**
     * When true, discard deletes the native object; otherwise the native object is left alive.
     */
    private boolean owner;

    public CBluetoothConfigCapability() {
        this(true, true);
    }

    public CBluetoothConfigCapability(boolean owner, boolean forceReinit) {
        this(initializeObject(0, forceReinit), owner);
    }
    
    public CBluetoothConfigCapability(long internalObject, boolean owner) {
        // The superclass gets the same handle with false as its second argument, while this class
        // keeps its own handle and owner flag.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * create becomes the owner flag, and hasOwnership chooses between using object directly and
     * passing it through initializeObject.
     */
    public CBluetoothConfigCapability(long object, boolean create,  boolean hasOwnership, boolean forceReinit) {
        this(getInternalObject(object, create, hasOwnership, forceReinit), create);
    }

    private static long getInternalObject(long object, boolean create, boolean hasOwnership, boolean forceReinit) {
        if (hasOwnership)
            return object;
        else
            return initializeObject(object, forceReinit);
    }

    @Override
    public int cancelPairing() {
        // This code is returned when there is no handle; otherwise the native result code is
        // passed through, as in every command method here.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
            ret = cancelPairing(internalObject);
        return ret;
    }

    @Override
    public int connect() {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
            ret = connect(internalObject);
        return ret;
    }

    @Override
    public void discard() {
        if (internalObject != 0 && owner) {
            // The handle is zeroed after deletion, so a second discard does nothing and later
            // calls return their fallbacks.
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public int disconnect() {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0)
            ret = disconnect(internalObject);
        return ret;
    }

    @Override
    public boolean getAutoConnect() {
        if (internalObject != 0)
            return getAutoConnect(internalObject);
        return false;
    }

    @Override
    public ConnectStatus getConnectStatus() {
        ConnectStatus ret = ConnectStatus.STATUS_UNKNOWN;
        
        if (internalObject != 0) {
            int status = getConnectStatus(internalObject);
            // The code is checked against both ends. With four constants, for example, codes 1 to
            // 3 map by ordinal, while 0, negative codes and 4 or more give STATUS_UNKNOWN.
            if (status > 0 && status < ConnectStatus.values().length)
                ret = ConnectStatus.values()[status];
        }

        return ret;
    }

    @Override
    public String getConnectedDeviceName() {
        // The native string is returned as it is; only a missing handle produces the empty string
        // here.
        if (internalObject != 0)
            return getConnectedDeviceName(internalObject);
        return "";
    }

    @Override
    public boolean hasPairedDevices() {
        if (internalObject != 0)
            return hasPairedDevices(internalObject);
        return false;
    }

    @Override
    public boolean isAutoConnectAvailable() {
        if (internalObject != 0)
            return isAutoConnectAvailable(internalObject);
        return false;
    }

    @Override
    public boolean isTxActive() {
        if (internalObject != 0)
            return isTxActive(internalObject);
        return false;
    }

    @Override
    public int setAutoConnect(boolean autoConnect) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0)
            ret = setAutoConnect(internalObject, autoConnect);
        return ret;
    }

    @Override
    public int setBluetoothConfigObserver(BluetoothConfigObserver observer) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0)
            ret = setBluetoothConfigObserver(internalObject, observer);
        return ret;
    }

    @Override
    public void setInternalObject(long internalObject) {
        // Replaces only this class's handle and leaves owner unchanged, so discard on an owner
        // would delete the new handle.
        this.internalObject = internalObject;

    }

    @Override
    public int startPairing() {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
            ret = startPairing(internalObject);
        return ret;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }

}
