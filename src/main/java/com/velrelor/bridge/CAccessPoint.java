/*
 * Wraps a native access point, held as a long handle, behind the AccessPoint interface, and
 * forwards each getter to a private native method that takes that handle. A handle of zero means
 * the wrapper is unbound: each getter checks for this and returns a default (open auth, channel 0,
 * no encryption, zero signal values, empty SSID, no WPS) without calling native code. The owner
 * flag decides whether discard frees the native object. discard then zeroes the handle, so later
 * getters return defaults and a repeated discard does nothing; finalize also routes through
 * discard.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigDevice;

public class CAccessPoint implements AccessPoint, InternalObject {
    /**
     * @param internalObject internal object to bind this wrapper with.
     * @param owner internal object is owned
     * @param create if true, internalObject is used as is; otherwise it is initialized natively
     * @param initialize flag passed to the native initialization
     */
    public CAccessPoint(long internalObject, boolean owner, boolean create, boolean initialize) {
        this(getInternalObject(internalObject, owner, create, initialize), owner);
    }

    /**
     * Static, so it can be evaluated inside the this(...) argument list before the instance
     * exists; create=true keeps the given handle, otherwise the handle is produced by native
     * initialization.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean create, boolean initialize) {
        return create ? internalObject : initializeObject(internalObject, initialize);
    }

    public void discard() {
        // Only an owning wrapper frees the native object; a non-owner leaves it for its real
        // owner.
        if (internalObject != 0L && owner) {
            deleteObject(internalObject);
            // Zeroing the handle after deletion keeps a second discard or finalize from deleting
            // the same native object twice.
            internalObject = 0L;
        }
    }

    public void finalize() {
        discard();
    }

    public ConfigDevice.AuthMode getAuthMode() {
        ConfigDevice.AuthMode ret = ConfigDevice.AuthMode.AUTH_OPEN;

        if (internalObject != 0L) {
            // The native int is used as an index into AuthMode.values(), so native value n selects
            // the nth declared constant; the enum's declaration order must match the native
            // numbering, and an out-of-range value throws ArrayIndexOutOfBoundsException.
            ret = ConfigDevice.AuthMode.values()[getAuthMode(internalObject)];
        }

        return (ret);
    }

    public int getChannel() {
        int ret = 0;

        if (internalObject != 0L) {
            ret = getChannel(internalObject);
        }

        return (ret);
    }

    public ConfigDevice.Encryption getEncryptionMethod() {
        ConfigDevice.Encryption ret = ConfigDevice.Encryption.ENC_NONE;


        if (internalObject != 0L) {
            // Same ordinal mapping as getAuthMode, here into Encryption.values(), with the same
            // ordering and range rules.
            ret = ConfigDevice.Encryption.values()[getEncryptionMethod(internalObject)];
        }

        return (ret);
    }

    public int getSignalQuality() {
        int ret = 0;

        if (internalObject != 0L) {
            ret = getSignalQuality(internalObject);
        }

        return (ret);
    }

    public int getSignalRssi() {
        int ret = 0;

        if (internalObject != 0L) {
            ret = getSignalRssi(internalObject);
        }

        return (ret);
    }

    public int getSignalStrength() {
        int ret = 0;

        if (internalObject != 0L) {
            ret = getSignalStrength(internalObject);
        }

        return (ret);
    }

    public String getSsid() {
        String ret = "";

        if (internalObject != 0L) {
            // The SSID comes back from native code as raw bytes and is turned into a String by
            // StringUtility.
            ret = StringUtility.byteArrayToString(getSsid(internalObject));
        }

        return (ret);
    }

    public boolean hasWpsSupport() {
        boolean ret = false;

        if (internalObject != 0L) {
            ret = hasWpsSupport(internalObject);
        }

        return (ret);
    }

    private native static long initializeObject(long internalObject, boolean initialize);

    private native void deleteObject(long internalObject);

    private native int getAuthMode(long internalObject);

    private native int getChannel(long internalObject);

    private native int getEncryptionMethod(long internalObject);

    private native int getSignalQuality(long internalObject);

    private native int getSignalRssi(long internalObject);

    private native int getSignalStrength(long internalObject);

    private native byte[] getSsid(long internalObject);

    private native boolean hasWpsSupport(long internalObject);

    /**
     * Native handle; 0 marks an unbound or already discarded wrapper.
     */
    private long internalObject;
    private boolean owner;

    /**
     * Replaces the handle directly: the previous native object is not deleted and the owner flag
     * is left unchanged.
     */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    public long getInternalObject() {
        return internalObject;
    }

    /**
     * @param internalObject internal object to bind this wrapper with.
     * @param owner internal object is owned
     */
    public CAccessPoint(long internalObject, boolean owner) {
        this.internalObject = internalObject;

        this.owner = owner;
    }

    public CAccessPoint(boolean owner, boolean deep) {
        // Creates a fresh native object from a zero handle, with deep passed as the initialize
        // flag.
        this(initializeObject(0L, deep), owner);
    }

    public CAccessPoint() {
        // The default wrapper owns a deep-initialized native object, so discard or finalize will
        // delete it.
        this(true, true);
    }
}
