/*
 * Wraps a native network-share capability object, addressed by a long handle, behind the
 * NetworkShareCapability interface. Each public method checks that the handle is nonzero and then
 * passes it to a matching private native method. The method turns native integers into Status
 * codes or enum constants, and native byte arrays into strings. While the handle is 0, calls
 * return fixed defaults and never reach native code. The native object is freed only through
 * discard, and only when this wrapper was built as its owner.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrelor.aios.aci.NetworkShareObserver;
import com.velrelor.aios.aci.Status;

public class CNetworkShareCapability extends CConfigCapability implements NetworkShareCapability, InternalObject {

    /**
     * Creates a fresh native object by calling initializeObject with handle 0 and the given
     * delegate flag, then adopts the returned handle with the given ownership.
     */
    public CNetworkShareCapability(boolean createOwner, boolean delegate) {
        this(initializeObject(0L, delegate), createOwner);
    }

    /**
     * Adopts an existing handle unchanged. The superclass receives false as its second argument,
     * while this class records ownership in its own owner field, which is what discard checks.
     */
    public CNetworkShareCapability(long handle, boolean createOwner) {
        super(handle, false);
        internalObject = handle;
        owner = createOwner;
    }

    /**
     * With isNullOp true the handle is kept as given; otherwise it is passed through
     * initializeObject, and the value returned there becomes the handle.
     */
    public CNetworkShareCapability(long handle, boolean createOwner, boolean isNullOp, boolean delegate) {
        this(getInternalObject(handle, createOwner, isNullOp, delegate), createOwner);
    }

    /**
     * Builds an owning wrapper around a newly created native object, with delegate set.
     */
    public CNetworkShareCapability() {
        this(true, true);
    }

    private static long getInternalObject(long handle, boolean createOwner, boolean isNullOp, boolean delegate) {
        if (!isNullOp) {
            return initializeObject(handle, delegate);
        } else {
            return handle;
        }
    }

    @Override
    public int createShare(String shareName, String sharePath, String userName, String password) {
        // Returns the INVALID_NULL_ARG code when there is no native object, so callers get an
        // error status instead of a native call on handle 0.
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result_or_error = createShare(internalObject, shareName, sharePath, userName, password);
        }
        return result_or_error;
    }

    @Override
    public int deleteShare() {
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result_or_error = deleteShare(internalObject);
        }
        return result_or_error;
    }

    @Override
    public void discard() {
        // Only an owning wrapper frees the native object. Resetting the handle to 0 sends a second
        // discard, and every later call, down the no-handle default path.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities capaType = null;
        if (internalObject != 0) {
            int type = getCapabilityType(internalObject);
            // A native value of 0 or below leaves null. A positive value is used as an ordinal, so
            // 3 gives the fourth Capabilities constant.
            if (type > 0) {
                capaType = ConfigDevice.Capabilities.values()[type];
            }
        }
        return capaType;
    }

    @Override
    public NetworkShareCapability.NSError getError() {
        NSError error = NSError.ERROR_NONE;
        if (internalObject != 0) {
            int err = getError(internalObject);
            // Ordinal 0 is never looked up here: 0 and negative values keep ERROR_NONE, while 2,
            // for example, maps to NSError.values()[2].
            if (err > 0) {
                error = NSError.values()[err];
            }
        }
        return error;
    }

    @Override
    public NSIndexStatus getIndexStatus() {
        NSIndexStatus indexStatus = NSIndexStatus.IS_UNKNOWN;
        if (internalObject != 0) {
            int status = getIndexStatus(internalObject);
            // Follows the same pattern: values above 0 index NSIndexStatus by ordinal, and
            // anything else keeps IS_UNKNOWN.
            if (status > 0) {
                indexStatus = NSIndexStatus.values()[status];
            }
        }
        return indexStatus;
    }

    @Override
    public String getName() {
        // The empty string is what callers get when there is no native object; otherwise the
        // native bytes are converted by StringUtility.byteArrayToString.
        String result = "";
        if (internalObject != 0) {
            byte[] resultBuf = getName(internalObject);
            result = StringUtility.byteArrayToString(resultBuf);
        }
        return result;
    }

    @Override
    public String getPassword() {
        String result = "";
        if (internalObject != 0) {
            byte[] resultBuf = getPassword(internalObject);
            result = StringUtility.byteArrayToString(resultBuf);
        }
        return result;
    }

    @Override
    public String getSharePath() {
        String result = "";
        if (internalObject != 0) {
            byte[] resultBuf = getSharePath(internalObject);
            result = StringUtility.byteArrayToString(resultBuf);
        }
        return result;
    }

    @Override
    public NetworkShareCapability.NSStatus getStatus() {
        NSStatus status = NSStatus.STATUS_UNKNOWN;
        if (internalObject != 0) {
            int stat = getStatus(internalObject);
            // Values of 0 or below keep STATUS_UNKNOWN; positive values index NSStatus by ordinal.
            if (stat > 0) {
                status = NSStatus.values()[stat];
            }
        }
        return status;
    }

    @Override
    public String getUserName() {
        String result = "";
        if (internalObject != 0) {
            byte[] resultBuf = getUserName(internalObject);
            result = StringUtility.byteArrayToString(resultBuf);
        }
        return result;
    }

    @Override
    public boolean isMounted() {
        // Returns false both when there is no handle and when native code reports the share as not
        // mounted.
        boolean result = false;
        if (internalObject != 0) {
            result = isMounted(internalObject);
        }
        return result;
    }

    @Override
    public boolean isNetworkShareConfigured() {
        boolean result = false;
        if (internalObject != 0) {
            result = isNetworkShareConfigured(internalObject);
        }
        return result;
    }

    @Override
    public int reIndex() {
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result_or_error = reIndex(internalObject);
        }
        return result_or_error;
    }

    @Override
    public int remount() {
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result_or_error = remount(internalObject);
        }
        return result_or_error;
    }

    @Override
    public void setInternalObject(long handle) {
        // Replaces the handle without freeing the previous native object and without changing
        // owner, so a later discard acts on the new handle.
        internalObject = handle;
    }

    @Override
    public int setNetworkShareObserver(NetworkShareObserver observer) {
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // Hands the observer object itself to the native side, together with the handle.
            result_or_error = setNetworkShareObserver(internalObject, observer);
        }
        return result_or_error;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }

    /**
     * Declared static so the constructors can call it before the instance exists; it returns the
     * handle to adopt.
     */
    private static native long initializeObject(long internalObject, boolean delegate);

    private native byte[] getName(long internalObject);

    private native byte[] getUserName(long internalObject);

    private native byte[] getPassword(long internalObject);

    private native byte[] getSharePath(long internalObject);

    private native boolean isMounted(long internalObject);

    private native boolean isNetworkShareConfigured(long internalObject);

    private native int getStatus(long internalObject);

    private native int getError(long internalObject);

    private native int reIndex(long internalObject);

    private native int getIndexStatus(long internalObject);

    private native int remount(long internalObject);

    private native int deleteShare(long internalObject);

    private native int createShare(long internalObject,
                                   String shareName,
                                   String sharePath,
                                   String userName,
                                   String password);

    private native int setNetworkShareObserver(long internalObject, NetworkShareObserver observer);

    private native void deleteObject(long internalObject);

    private native int getCapabilityType(long internalObject);

    /**
     * Set once by the constructors; it decides whether discard may free the native object.
     */
    private boolean owner;
    /**
     * Holds the native handle. 0 means there is no object, and every forwarding method checks for
     * it.
     */
    private long internalObject;
}
