package com.velrelor.bridge;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.MetadataObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.UpgradeDownloadObserver;
import com.velrelor.aios.aci.UpgradeService;

/**
 * Wraps a native upgrade service handle. The handle is kept both here and in CService, and
 * setInternalObject keeps the two copies equal.
 */
public class CUpgradeService extends CService implements UpgradeService, InternalObject {
    private long internalObject;
    private boolean owner;

    public CUpgradeService(long internalObject, boolean owner) {
        // The superclass is always told it is not the owner, so only this class's discard() ever
        // frees the handle, and it can never be freed twice.
        super(internalObject, false);

        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CUpgradeService(boolean owner, boolean copy) {
        // Passing 0 asks initializeObject for a fresh native object; copy is passed on as its
        // handleDeletion flag.
        this(initializeObject(0, copy), owner);
    }

    public CUpgradeService() {
        this(true, false);
    }

    /**
     * When own is true, object is used unchanged; otherwise it goes through initializeObject
     * first. The owner flag alone decides whether discard() deletes the handle.
     */
    public CUpgradeService(long object, boolean owner, boolean own, boolean copy) {
        this(getInternalObject(object, owner, own, copy), owner);
    }

    private static long getInternalObject(long object, boolean owner, boolean own, boolean copy) {
        return (!own) ? initializeObject(object, copy) : object;
    }

    @Override
    public void cancel() {
        // A zero handle means the object was never created or was already discarded, so each call
        // quietly does nothing.
        if (0 != this.internalObject)
            cancel(this.internalObject);
    }

    @Override
    public boolean check(String platform, String currentVersion, MetadataObserver observer) {
        if (0 != this.internalObject)
            return check(this.internalObject, platform, currentVersion, observer);
        // false is also what a discarded service returns, so a caller cannot tell that case apart
        // from a native failure.
        return false;
    }

    @Override
    public boolean checkByAlias(String alias, String currentVersion, MetadataObserver observer) {
        if (0 != this.internalObject)
            return checkByAlias(this.internalObject, alias, currentVersion, observer);
        return false;
    }

    @Override
    public void discard() {
        // The handle is deleted only when this wrapper owns it. Clearing it through
        // setInternalObject also resets the CService copy, so neither class keeps a freed pointer.
        if ((0 != this.internalObject) && (this.owner)) {
            deleteObject(this.internalObject);
            setInternalObject(0);
        }
    }

    @Override
    public int download(Metadata metadata, UpgradeDownloadObserver observer) {
        // Without a native handle this returns the INVALID_NULL_ARG code. The metadata must
        // implement InternalObject, or the cast throws ClassCastException.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (0 != this.internalObject)
            ret = download(this.internalObject, ((InternalObject) metadata).getInternalObject(), observer);
        return ret;
    }

    @Override
    public void finalize() {
        // Garbage collection falls back on discard(), so an owned handle is freed even if the
        // caller never releases it.
        discard();
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
        super.setInternalObject(internalObject);
    }

    @Override
    public void upgrade() {
        if (0 != this.internalObject)
            upgrade(this.internalObject);
    }

    /**
     * Initializes the internal object.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param handleDeletion if true, the Java destructor will destroy the internal object.
     * @result returns the internal object.
     */
    private static native long initializeObject(long internalObject, boolean handleDeletion);

    /**
     * Cancels the pending check.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     */
    private native void cancel(long internalObject);

    /**
     * Checks the versions available for a given platform string and current version.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param platform       the platform string of the current device
     * @param currentVersion the version currently running
     * @param observer       the callback interface for acceptance
     * @return result of function call.
     */
    private native boolean check(long internalObject, String platform, String currentVersion, MetadataObserver observer);

    /**
     * Checks the versions available for a given alias string and current version.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param alias          the alias of the current device
     * @param currentVersion the version currently running
     * @param observer       the callback interface for acceptance
     * @return result of function call.
     */
    private native boolean checkByAlias(long internalObject, String alias, String currentVersion, MetadataObserver observer);

    /**
     * Deallocates the object from native heap.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     */
    private native void deleteObject(long internalObject);

    /**
     * Downloads a new upgrade image.
     *
     * @param internalObject           a pointer to the C object to initialize the Java instance around.
     * @param installerMetadataPtr     pointer to Metadata object
     * @param downloadProgressObserver the callback interface for progress updates.
     * @return result of function call.
     */
    private native int download(long internalObject, long installerMetadataPtr, UpgradeDownloadObserver downloadProgressObserver);

    /**
     * Replaces the existing upgrade image with the downloaded one.
     *
     * @param internalObject        a pointer to the C object to initialize the Java instance around.
     */
    private native void upgrade(long internalObject);

    @Override
    public long getInternalObject(){

        return internalObject;
    }
}
