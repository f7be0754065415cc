/*
 * Adds native duration and link retrieval to the CMedia wrapper for a media entry. Like
 * CMediaContainer, it holds its own handle and owner fields, gives CMedia the same handle as a
 * non-owner, and frees the object only through its own deleteObject. setInternalObject updates
 * both handle copies.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.MediaEntry;

public class CMediaEntry extends CMedia implements MediaEntry, InternalObject {

  /**
   * Shadows CMedia's private handle; setInternalObject keeps both copies equal.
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
   * Resets both handle copies through setInternalObject, so later calls on this entry or its
   * inherited methods return defaults.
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

  /**
   * 0 stands for both no handle and whatever the native side reports.
   */
  @Override public int getDuration() {
    if (internalObject != 0) {
      return getDuration(internalObject);
    } else {
      return 0;
    }
  }

  @Override public int retrieveLink(ContentObserver contentObserver) {
    if (internalObject != 0) {
      return retrieveLink(internalObject, contentObserver);
    } else {
      return -1;
    }
  }

  @Override public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
    super.setInternalObject(internalObject);
  }

  @Override public long getInternalObject() { return internalObject; }

  private native static long initializeObject(long internalObject, boolean clone);

  private native void deleteObject(long internalObject);

  private native int getDuration(long internalObject);

  private native int retrieveLink(long internalObject, ContentObserver contentObserver);

  public CMediaEntry(long internalObject, boolean owner) {
    // Passing owner false to CMedia stops the parent from deleting the same native object a second
    // time.
    super(internalObject, false);
    this.internalObject = internalObject;
    this.owner = owner;
  }

  public CMediaEntry() {
    this(true, true);
  }


  public CMediaEntry(boolean owner, boolean clone) {
    this(initializeObject(0L, clone), owner);
  }

  public CMediaEntry(long internalObject, boolean owner, boolean internal, boolean clone) {
    this(getInternalObject(internalObject, owner, internal, clone), owner);
  }

}
