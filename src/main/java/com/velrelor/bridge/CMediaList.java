/*
 * Wraps a native media list handle and forwards list operations to private native methods together
 * with the stored handle. These operations are append, insert, move, delete, clear, shuffle and
 * renaming. Media arguments must implement InternalObject, since only their native handles are
 * passed down. Entries read back are wrapped through BridgeObjectFactory. With a zero handle every
 * query returns 0, null or an empty name, and every mutator does nothing. discard, also run from
 * finalize, deletes the native list only for an owning wrapper and then zeroes the handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaList;

public class CMediaList extends MediaList implements InternalObject {
  
  /**
   * Native list handle; zero means no list is attached and public methods skip native calls.
   */
  private long internalObject;
  /**
   * Decides whether discard deletes the native list.
   */
  private boolean owner;
  
  // ************************************************************************
  // InternalObject methods
  // ************************************************************************
  
  public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
  }

  public long getInternalObject() {
    return internalObject;
  }
  
  // ************************************************************************
  // INTERNAL ACCESSORS
  // ************************************************************************

  private native int append(long internalObject, long jMedia);
  
  private native void clear(long internalObject);
  
  public static native long createNative();
  
  private native void deleteObject(long internalObject);
  
  private native int delete(long internalObject, int jIndex);
  
  private native int delete(long internalObject, long jMedia);
  
  private static native long initializeObject(long cpp_handle, boolean isOwner);
  
  private native int insert(long internalObject, long jMedia, int jToIndex);
  
  private native int move(long internalObject, int jFromIndex, int jToIndex);
  
  private native long getEntry(long internalObject, int jIndex);
  
  private native byte[] getName(long internalObject);
  
  private native long getMaxCapacity(long internalObject);
  
  private native long getNumEntries(long internalObject);
  
  private native void shuffle(long internalObject, int jRandomSeed);
  
  private native void setName(long internalObject, String jName);
  
  // ************************************************************************
  // PUBLIC CONSTRUCTORS
  // ************************************************************************
  
  public CMediaList() {
    this(true, true);
  }
  
  // ************************************************************************
  // INTERNAL CONSTRUCTORS
  // ************************************************************************
  
  public CMediaList(long cpp_handle, boolean isOwner, boolean retVal, boolean callAddRef) {
    // Same adoption rule as the factory: retVal true keeps cpp_handle, and retVal false passes it
    // to initializeObject with callAddRef.
    this(getInternalObject(cpp_handle, isOwner, retVal, callAddRef), isOwner);
  }
  
  private static long getInternalObject(long cpp_handle, boolean isOwner, boolean retVal, boolean callAddRef) {
    return (!retVal) ?
            initializeObject(cpp_handle, callAddRef) :
            cpp_handle;
  }
  
  public CMediaList(boolean isOwner, boolean allocate) {
    this(initializeObject(0, allocate), isOwner);
  }
  
  /**
   * Stores the handle directly; no native call is made here.
   */
  public CMediaList(long internalObject, boolean isOwner) {
    this.internalObject = internalObject;
    owner = isOwner;
  }
  
  // ************************************************************************
  // Public methods
  // ************************************************************************
  
  public int append(Media jMedia) {
    // Passes the media's native handle, so a media object not implementing InternalObject throws
    // ClassCastException. Returns 0 without a native call when this list has no handle.
    if (internalObject != 0)
      return append(internalObject, ((InternalObject)jMedia).getInternalObject());
    else
      return 0;
  }

  public void clear() {
    if (internalObject != 0)
      clear(internalObject);
  }

  /**
   * Removes by media handle; the index overload below removes by position. Both return 0 when the
   * list is detached.
   */
  public int delete(Media jMedia) {
    if (internalObject != 0)
      return delete(internalObject, ((InternalObject)jMedia).getInternalObject());
    else
      return 0;
  }

  public int delete(int jIndex) {
    if (internalObject != 0)
      return delete(internalObject, jIndex);
    else
      return 0;
  }

  /**
   * Zeroing the handle after deletion turns every later call on this list into a no-op returning
   * defaults.
   */
  public void discard() {
    if (internalObject != 0 && owner) {
      deleteObject(internalObject);
      internalObject = 0;
    }
  }

  public void finalize() {
    discard();
  }

  public Media getEntry(int jIndex) {
    if (internalObject != 0) {
      // A zero entry handle maps to null instead of a wrapper; otherwise the handle goes to
      // BridgeObjectFactory.createMedia to build the Media.
      long jList = getEntry(internalObject, jIndex);
      return (jList != 0) ?
              BridgeObjectFactory.createMedia(jList, true) :
              null;
    } else
      return null;
  }

  public long getMaxCapacity() {
    if (internalObject != 0)
      return getMaxCapacity(internalObject);
    else
      return 0;
  }

  public String getName() {
    // The native side returns bytes, which StringUtility turns into a String. A detached list
    // reports an empty name rather than null.
    if (internalObject != 0)
      return StringUtility.byteArrayToString(getName(internalObject));
    else
      return "";
  }

  public long getNumEntries() {
    if (internalObject != 0)
      return getNumEntries(internalObject);
    else
      return 0;
  }

  /**
   * Passes the media's native handle and the target index unchanged; index checks, if any, happen
   * on the native side.
   */
  public int insert(Media jMedia, int jToIndex) {
    if (internalObject != 0)
      return insert(internalObject, ((InternalObject)jMedia).getInternalObject(), jToIndex);
    else
      return 0;
  }

  public int move(int jFromIndex, int jToIndex) {
    if (internalObject != 0)
      return move(internalObject, jFromIndex, jToIndex);
    else
      return 0;
  }

  public void setName(String _name) {
    if (internalObject != 0) 
      setName(internalObject, _name);
  }

  /**
   * The seed goes to the native shuffle unchanged, and the resulting order is decided there.
   */
  public void shuffle(int jRandomSeed) {
    if (internalObject != 0)
      shuffle(internalObject, jRandomSeed);
  }
}
