/*
 * Adds native container queries (entry count, whether the size is known, paged media and station
 * retrieval) to the CMedia wrapper. It keeps its own private handle and owner fields beside
 * CMedia's private ones. The constructor gives CMedia the same handle with owner false, so only
 * this class frees the native object, through its own deleteObject. setInternalObject writes both
 * copies, keeping the inherited CMedia methods on the same handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.MediaContainer;

public class CMediaContainer extends CMedia implements MediaContainer, InternalObject {

  /**
   * Shadows CMedia's private handle; both copies must hold the same value, which the constructor
   * and setInternalObject keep in step.
   */
  private long internalObject;
  private boolean owner;

  private static long getInternalObject(long internalObject, boolean owner, boolean internal, boolean clone) {
    if (internal) {
      return internalObject;
    } else {
      return initializeObject(internalObject, clone);
    }
  }

  /**
   * Clearing through setInternalObject rather than the field resets CMedia's copy too, so the
   * inherited methods also stop calling native code after discard.
   */
  @Override public void discard() {
    if (internalObject != 0 && owner) {
      deleteObject(internalObject);
      setInternalObject(0L);
    }
  }

  @Override public void finalize() {
    discard();
  }

  @Override public long getNumEntries() {
    if (internalObject != 0) {
      return getNumEntries(internalObject);
    } else {
      return 0L;
    }
  }

  @Override public boolean isSizeKnown() {
    if (internalObject != 0) {
      return isSizeKnown(internalObject);
    } else {
      return false;
    }
  }

  /**
   * offset, limit and retrieveLinks are forwarded unchanged; -1 replaces the native result without
   * a handle.
   */
  @Override public int retrieveMedia(ContentObserver contentObserver, long offset, long limit, boolean retrieveLinks) {
    if (internalObject != 0) {
      return retrieveMedia(internalObject, contentObserver, offset, limit, retrieveLinks);
    } else {
      return -1;
    }
  }

  @Override public int retrieveStations(ContentObserver contentObserver, long offset, long limit) {
    if (internalObject != 0) {
      return retrieveStations(internalObject, contentObserver, offset, limit);
    } else {
      return -1;
    }
  }

  /**
   * Updates the parent's copy too; setting only this field would leave the inherited CMedia
   * methods on the old handle.
   */
  @Override public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
    super.setInternalObject(internalObject);
  }

  @Override public long getInternalObject() { return internalObject; }

  private native static long initializeObject(long internalObject, boolean clone);

  private native void deleteObject(long internalObject);

  private native long getNumEntries(long internalObject);

  private native boolean isSizeKnown(long internalObject);

  private native int retrieveMedia(long internalObject, ContentObserver contentObserver, long offset, long limit, boolean retrieveLinks);

  private native int retrieveStations(long internalObject, ContentObserver contentObserver, long offset, long limit);

  public CMediaContainer(long internalObject, boolean owner) {
    // The parent is made a non-owner so that only this class's discard deletes the native object.
    super(internalObject, false);
    this.internalObject = internalObject;
    this.owner = owner;
  }

  public CMediaContainer() {
    this(true, true);
  }


  public CMediaContainer(boolean owner, boolean clone) {
    this(initializeObject(0L, clone), owner);
  }

  public CMediaContainer(long internalObject, boolean owner, boolean internal, boolean clone) {
    this(getInternalObject(internalObject, owner, internal, clone), owner);
  }

}
