/*
 * Gives Java callers the FeedbackService operations on top of a native object held as a long
 * handle: history retrieval and deletion, settings retrieval, log upload and log id generation.
 * Public methods forward to private native methods when the handle is non-zero. Observers pass
 * straight through to native code, and enums go down as their ordinal positions. With a zero
 * handle each method returns a fixed value. setInternalObject mirrors the handle into the
 * superclass, and an owning instance deletes the native object in discard, which finalize also
 * calls.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.GeneralRequestObserver;
import com.velrelor.aios.aci.LogUploadObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.SDKCache;
import com.velrelor.aios.aci.Status;

public class CFeedbackService extends CService implements FeedbackService,InternalObject {
    private long internalObject;
    private boolean owner;

    public CFeedbackService(boolean owner, boolean initOption) {
        // Creates a new native object and takes it with the given ownership.
        this(initializeObject(0L, initOption), owner);
    }

    @Override
    public int deleteAllHistory(GeneralRequestObserver observer) {
        return deleteAllHistory(observer, Media.MediaType.MEDIA_UNDEFINED);
    }

    @Override
    public int deleteAllHistory(GeneralRequestObserver observer, Media.MediaType mediaType) {
      // The media type is sent as its ordinal, not a getCode value; a zero handle returns -1.
      return  this.internalObject!=0? deleteAllHistory(this.internalObject,observer,mediaType.ordinal()):-1;
    }

    @Override
    public int deleteHistory(Media data, GeneralRequestObserver observer) {
        // data must implement InternalObject so its native handle can be passed; with a zero
        // handle the method returns 0 without touching data.
        return this.internalObject != 0 ?  deleteHistory(this.internalObject,((InternalObject) data).getInternalObject(),observer):0;
    }

    @Override
    public void discard() {
        if(this.internalObject!=0&&this.owner){
            deleteObject(this.internalObject);
            // Goes through setInternalObject so the superclass copy of the handle is cleared too.
            setInternalObject(0);
        }
    }

    @Override
    public void finalize() {
        // When the collector finalizes this object, an owned native object is released; because
        // discard zeroes the handle, an earlier explicit discard makes this do nothing.
        discard();
    }

    @Override
    public String generateLogId() {
     // Native code returns bytes that StringUtility turns into a String; a zero handle gives an
     // empty string.
     return  this.internalObject!=0?StringUtility.byteArrayToString(generateLogId(this.internalObject)):"";
    }

    @Override
    public int retrieveHistory(ContentObserver observer, Media.MediaType mediaType, int index, int itemCount) {
        // Without a cache preference the call uses CP_USE_WS_ONLY, sent as an ordinal like the
        // media type; a zero handle gives -1.
        return this.internalObject != 0?retrieveHistory(this.internalObject,observer,mediaType.ordinal(),index,itemCount, SDKCache.CachePreferenceType.CP_USE_WS_ONLY.ordinal()):-1;
    }

    @Override
    public int retrieveHistory(ContentObserver observer, Media.MediaType mediaType, int index, int itemCount, SDKCache.CachePreferenceType cachePreferenceType) {
        return this.internalObject != 0?retrieveHistory(this.internalObject,observer,mediaType.ordinal(),index,itemCount,cachePreferenceType.ordinal()):-1;
    }

    @Override
    public int retrieveSettings(ContentObserver observer, String data){
        // Unlike the history methods, a zero handle here reports the INVALID_NULL_ARG code.
        return this.internalObject != 0?retrieveSettings(this.internalObject,observer,data):Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Override
    public void setInternalObject(long nObj) {
        this.internalObject = nObj;
        // Keeps the superclass handle in step with this one.
        super.setInternalObject(nObj);
    }

    @Override
    public int uploadLogs(LogUploadObserver observer, String data) {
        int code = Status.Result.INVALID_NULL_ARG.getCode();
        return this.internalObject != 0L?this.uploadLogs(this.internalObject,observer,data):code;
    }

    private native int uploadLogs(long handle, LogUploadObserver observer, String data);

    private native int deleteAllHistory(long handle, GeneralRequestObserver observer, int mediaType);

    private native int deleteHistory(long handle, long data, GeneralRequestObserver observer);

    private native void deleteObject(long handle);

    private native byte[] generateLogId(long handle);

    private native int retrieveHistory(long handle, ContentObserver observer, int mediaType, int index, int itemCount, int cachePreferenceType);

    private native int retrieveSettings(long handle, ContentObserver observer, String data);

    private native static long initializeObject(long handle, boolean initOption);
public CFeedbackService (){
    this(true,true);
}

    @Override
    public long getInternalObject() {
        return internalObject;
    }

    // wraps an existing native object, or creates a new one when none is given
    private static long getInternalObject(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
        return wrapExisting?handle:initializeObject(handle, initOption);
    }

    public CFeedbackService(long handle, boolean owner, boolean wrapExisting, boolean initOption) {
        this(getInternalObject(handle, owner, wrapExisting, initOption), owner);
    }
    public CFeedbackService(long internalObject,boolean owner) {
        // The superclass receives the handle with false as its second argument; ownership for
        // discard is tracked here.
        super(internalObject,false);
        this.internalObject=internalObject;
        this.owner=owner;
    }
}
