/*
 * Wraps a native media factory handle so Java code can create containers and entries and set media
 * fields through it. Each public setter checks that the stored handle is non-zero and then
 * forwards its value, with the handle, to a private native method of the same name; with a zero
 * handle the setters do nothing and the create methods return null. The owner flag decides whether
 * discard, which finalize also runs, deletes the native object. After deletion the handle is
 * zeroed, so every later call becomes a no-op. Constructors either allocate a new native object,
 * adopt an existing handle as is, or pass a handle through initializeObject first.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaFactory;
import com.velrelor.aios.aci.MediaServer;

public class CMediaFactory extends MediaFactory implements InternalObject {
  
  /**
   * Native handle for the factory; zero means no object is attached, and every public method
   * checks it before any native call.
   */
  private long internalObject;
  /**
   * When true, discard deletes the native object; a non-owning wrapper leaves the native object
   * alone.
   */
  private boolean owner;
  
  // ************************************************************************
  // InternalObject methods
  // ************************************************************************
  
  public void setInternalObject(long internalObject) {
    // Replaces the handle without deleting the previous one and without changing the owner flag.
    this.internalObject = internalObject;
  }

  public long getInternalObject() {
    return internalObject;
  }
  
  // ************************************************************************
  // INTERNAL ACCESSORS
  // ************************************************************************
  
  private static native long initializeObject(long cpp_handle, boolean owner);
  
  /**
   * The private native overloads from here on take the handle as their first argument; the public
   * methods of the same name supply the stored handle.
   */
  private native long createContainer(long internalObject);
  
  private native long createItem(long internalObject);
  
  private native void deleteObject(long internalObject);
  
  private native void setAlbum(long internalObject, String jAlbum);
  
  private native void setArtUri(long internalObject, String jArtUri);

  private native void setArtist(long internalObject, String jArtist);

  private native void setArtistId(long internalObject, String jArtistId);

  private native void setBitRate(long internalObject, int jBitrate);

  private native void setByteSeekable(long internalObject, boolean jIsByteSeekable);

  private native void setClassType(long internalObject, String jClassType);

  private native void setConnectionStallable(long internalObject,
          boolean jIsConnectionStallable);

  private native void setDuration(long internalObject, int jDuration);

  private native void setFeedbackAllowed(long internalObject,
          boolean jIsFeedbackAllowed);

  private native void setFileSize(long internalObject, int jFileSize);

  private native void setFileType(long internalObject, String jFileType);

  private native void setGenre(long internalObject, String jGenre);

  private native void setId(long internalObject, String jId);

  private native void setIsAdvertisement(long internalObject,
          boolean jIsAdvertisement);

  private native void setParentId(long internalObject, String jParentId);

  private native void setRating(long internalObject, int jRating);

  private native void setSamplingRate(long internalObject, int jSamplingRate);

  private native void setServer(long internalObject, long jServer);

  private native void setServerRemote(long internalObject, boolean jIsServerRemote);

  private native void setTimeSeekable(long internalObject,
          boolean jIsTimeSeekable);

  private native void setTitle(long internalObject, String jTitle);

  private native void setTrackNumber(long internalObject, int jTrackNumber);

  private native void setUri(long internalObject, String jUri);

  private native void setUriPath(long internalObject, String jUriPath);

  private native void setUsername(long internalObject, String jUsername);
  
  // ************************************************************************
  // PUBLIC CONSTRUCTORS
  // ************************************************************************
  
  public CMediaFactory() {
    // Gives an allocating, owning wrapper: initializeObject(0, true) supplies the handle, and the
    // owner flag is true.
    this(true, true);
  }
  
  // ************************************************************************
  // INTERNAL CONSTRUCTORS
  // ************************************************************************
  
  public CMediaFactory(long cpp_handle, boolean isOwner, boolean retVal, boolean callAddRef) {
    // With retVal true the given handle is adopted unchanged; with retVal false it is passed to
    // initializeObject together with callAddRef, and the result is stored. In both cases isOwner
    // becomes the owner flag.
    this(getInternalObject(cpp_handle, isOwner, retVal, callAddRef), isOwner);
  }
  
  /**
   * For example, (h, false, true, false) returns h unchanged, while (h, false, false, true)
   * returns initializeObject(h, true).
   */
  private static long getInternalObject(long cpp_handle, boolean isOwner, boolean retVal, boolean callAddRef) {
    return (!retVal) ?
            initializeObject(cpp_handle, callAddRef) :
            cpp_handle;
  }
  
  /**
   * Passes allocate to initializeObject with a zero handle; the owner flag is set separately from
   * isOwner.
   */
  public CMediaFactory(boolean isOwner, boolean allocate) {
    this(initializeObject(0, allocate), isOwner);
  }

  /**
   * Stores the handle directly with no native call, so the handle is used as given.
   */
  public CMediaFactory(long internalObject, boolean isOwner) {
    this.internalObject = internalObject;
    this.owner = isOwner;
  }
  
  // ************************************************************************
  // Public methods
  // ************************************************************************
  
  public static native long factoryCreate();

  /**
   * The new container wrapper is built with owner true, so its own discard deletes the native
   * container it receives.
   */
  public MediaContainer createContainer() {
    if (internalObject != 0)
      return new CMediaContainer(createContainer(internalObject), true);
    else
      return null;
  }

  /**
   * As with containers, the entry wrapper owns the native entry returned by the native create
   * call.
   */
  public MediaEntry createItem() {
    if (internalObject != 0)
      return new CMediaEntry(createItem(internalObject), true);
    else
      return null;
  }

  /**
   * Only an owning wrapper with a live handle deletes the native object. Zeroing the handle
   * afterwards makes a second discard, or a finalize after an explicit discard, do nothing.
   */
  public void discard() {
    if (internalObject != 0 && owner) {
      deleteObject(internalObject);
      internalObject = 0;
    }
  }

  /**
   * Runs discard when the garbage collector finalizes the object, so an owning wrapper still
   * releases its native object. Calling discard explicitly releases it without waiting for
   * collection.
   */
  public void finalize() {
    discard();
  }
  
  /**
   * As with every setter below, a zero handle makes the call silently do nothing rather than
   * throw.
   */
  public void setAlbum(String jAlbum) {
    if (internalObject != 0) {
      setAlbum(internalObject, jAlbum);
    }
  }

  public void setArtUri(String jArtUri) {
    if (internalObject != 0) {
      setArtUri(internalObject, jArtUri);
    }
  }

  public void setArtist(String jArtist) {
    if (internalObject != 0) {
      setArtist(internalObject, jArtist);
    }
  }

  public void setArtistId(String jArtistId) {
    if (internalObject != 0) {
      setArtistId(internalObject, jArtistId);
    }
  }

  public void setBitRate(int jBitrate) {
    if (internalObject != 0) {
      setBitRate(internalObject, jBitrate);
    }
  }

  public void setByteSeekable(boolean jIsByteSeekable) {
    if (internalObject != 0) {
      setByteSeekable(internalObject, jIsByteSeekable);
    }
  }

  public void setClassType(String jClassType) {
    if (internalObject != 0) {
      setClassType(internalObject, jClassType);
    }
  }

  public void setConnectionStallable(boolean jIsConnectionStallable) {
    if (internalObject != 0) {
      setConnectionStallable(internalObject, jIsConnectionStallable);
    }
  }

  public void setDuration(int jDuration) {
    if (internalObject != 0) {
      setDuration(internalObject, jDuration);
    }
  }

  public void setFeedbackAllowed(boolean jIsFeedbackAllowed) {
    if (internalObject != 0) {
      setFeedbackAllowed(internalObject, jIsFeedbackAllowed);
    }
  }

  public void setFileSize(int jFileSize) {
    if (internalObject != 0) {
      setFileSize(internalObject, jFileSize);
    }
  }

  public void setFileType(String jFileType) {
    if (internalObject != 0) {
      setFileType(internalObject, jFileType);
    }
  }

  public void setGenre(String jGenre) {
    if (internalObject != 0) {
      setGenre(internalObject, jGenre);
    }
  }

  public void setId(String jId) {
    if (internalObject != 0) {
      setId(internalObject, jId);
    }
  }

  public void setIsAdvertisement(boolean jIsAdvertisement) {
    if (internalObject != 0) {
      setIsAdvertisement(internalObject, jIsAdvertisement);
    }
  }

  public void setParentId(String jParentId) {
    if (internalObject != 0) {
      setParentId(internalObject, jParentId);
    }
  }

  public void setRating(int jRating) {
    if (internalObject != 0) {
      setRating(internalObject, jRating);
    }
  }

  public void setSamplingRate(int jSamplingRate) {
    if (internalObject != 0) {
      setSamplingRate(internalObject, jSamplingRate);
    }
  }

  /**
   * The server must implement InternalObject, because its native handle is what gets passed down.
   * A server of another type fails with ClassCastException and a null server fails with
   * NullPointerException, but only when this factory's handle is non-zero.
   */
  public void setServer(MediaServer jServer) {
    if (internalObject != 0) {
      setServer(internalObject, ((InternalObject)jServer).getInternalObject());
    }
  }

  public void setServerRemote(boolean jIsServerRemote) {
    if (internalObject != 0) {
      setServerRemote(internalObject, jIsServerRemote);
    }
  }

  public void setTimeSeekable(boolean jIsTimeSeekable) {
    if (internalObject != 0) {
      setTimeSeekable(internalObject, jIsTimeSeekable);
    }
  }

  public void setTitle(String jTitle) {
    if (internalObject != 0) {
      setTitle(internalObject, jTitle);
    }
  }

  public void setTrackNumber(int jTrackNumber) {
    if (internalObject != 0) {
      setTrackNumber(internalObject, jTrackNumber);
    }
  }

  public void setUri(String jUri) {
    if (internalObject != 0) {
      setUri(internalObject, jUri);
    }
  }

  public void setUriPath(String jUriPath) {
    if (internalObject != 0) {
      setUriPath(internalObject, jUriPath);
    }
  }

  /**
   * Like the other setters, this returns no status, so the caller gets no signal whether the value
   * was forwarded or skipped.
   */
  public void setUsername(String jUsername) {
    if (internalObject != 0) {
      setUsername(internalObject, jUsername);
    }
  }
  
}
