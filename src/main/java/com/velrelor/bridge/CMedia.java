/*
 * Wraps a native media object, held as a long handle, behind the Media interface. Each public
 * method checks that the handle is non-zero and then passes it to a private native method of the
 * same name. With no handle, the method returns a default instead: "", false, 0, -1, null or
 * MOC_INVALID. Native strings come back as byte arrays and are turned into Java strings by
 * StringUtility.byteArrayToString. The owner flag decides whether discard, which finalize also
 * calls, frees the native object. The three other constructors get their handle from
 * initializeObject or the static getInternalObject helper, then pass it to the (handle, owner)
 * constructor.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.MediaServer;

import java.util.Locale;

public class CMedia implements Media, InternalObject {

  /**
   * Native handle; 0 means no native object, either never created or already discarded, and every
   * wrapper method checks it before calling native code.
   */
  private long internalObject;
  /**
   * When true, discard deletes the native object; when false, the handle is only borrowed and is
   * never freed from here.
   */
  private boolean owner;

  /**
   * With internal set, the given handle is used as is; otherwise the handle and clone flag go to
   * initializeObject and its result becomes the handle. It is static so the four-argument
   * constructor can call it inside this(...) before the object exists.
   */
  private static long getInternalObject(long internalObject, boolean owner, boolean internal, boolean clone) {
    if (internal) {
      return internalObject;
    } else {
      return initializeObject(internalObject, clone);
    }
  }

  /**
   * Does nothing once the handle is 0, so cancelling on a discarded object is a silent no-op.
   */
  @Override public void cancel(int handle) {
    if (internalObject != 0) {
      cancel(internalObject, handle);
    }
  }

  /**
   * The native copy is wrapped by BridgeObjectFactory.createMedia with owner set to true, so the
   * caller must discard the returned object. Returns null both when this object holds no handle
   * and when the native clone fails.
   */
  @Override public Media clone() {
    if (internalObject != 0) {
      long nativeClone = clone(internalObject);
      // A zero result from the native clone means no copy was made.
      if (nativeClone != 0L) {
        return BridgeObjectFactory.createMedia(nativeClone, true);
      }
    }
    return null;
  }

  /**
   * A non-owner keeps its handle here, so its methods go on working after discard; only an owner
   * frees and clears it.
   */
  @Override public void discard() {
    if (internalObject != 0 && owner) {
      deleteObject(internalObject);
      // Clearing the handle makes a second discard, or finalize after discard, skip deleteObject,
      // so the native object is freed at most once.
      internalObject = 0;
    }
  }

  /**
   * Releases the native object when the garbage collector finalizes this wrapper; after an
   * explicit discard this finds a zero handle and does nothing.
   */
  @Override public void finalize() {
    discard();
  }

  /**
   * Same pattern as the other string getters: the native byte array is converted to a String, and
   * "" stands for both a missing handle and whatever the native side returns.
   */
  @Override public String getAlbumName() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getAlbumName(internalObject));
    } else {
      return "";
    }
  }

  @Override public String getArtistName() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getArtistName(internalObject));
    } else {
      return "";
    }
  }

  /**
   * metadataKey.getKey() is evaluated only when a handle is present, so a null key with a zero
   * handle returns the default rather than throwing; the typed metadata getters below all follow
   * this order.
   */
  @Override public boolean getBoolMetadata(MetadataKey metadataKey) {
    if (internalObject != 0) {
      return getBoolMetadata(internalObject, metadataKey.getKey());
    } else {
      return false;
    }
  }

  @Override public float getFloatMetadata(MetadataKey metadataKey) {
    if (internalObject != 0) {
      return getFloatMetadata(internalObject, metadataKey.getKey());
    } else {
      return 0f;
    }
  }

  @Override public String getGenreName() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getGenreName(internalObject));
    } else {
      return "";
    }
  }

  @Override public int getIntMetadata(MetadataKey metadataKey) {
    if (internalObject != 0) {
      return getIntMetadata(internalObject, metadataKey.getKey());
    } else {
      return 0;
    }
  }

  /**
   * Wraps a non-zero server handle in a new CMediaServer with owner set to true, so each call
   * returns a separate wrapper the caller must discard.
   */
  @Override public MediaServer getMediaServer() {
    if (internalObject != 0) {
      long mediaServerServer = getMediaServer(internalObject);
      if (mediaServerServer != 0) {
        return new CMediaServer(mediaServerServer, true);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override public String getMetadata(MetadataKey metadataKey) {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getMetadata(internalObject, metadataKey.getKey()));
    } else {
      return "";
    }
  }

  @Override public String getOrigin() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getOrigin(internalObject));
    } else {
      return "";
    }
  }

  /**
   * MOC_INVALID is the answer only when there is no handle; a live handle always goes through the
   * native lookup.
   */
  @Override public OriginCategory getOriginCategory() {
    OriginCategory originCategory = OriginCategory.MOC_INVALID;
    if (internalObject != 0) {
      // The native int is used as an ordinal: 0 gives the first declared OriginCategory constant,
      // 1 the second, and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
      return OriginCategory.values()[getOriginCategory(internalObject)];
    }
    return originCategory;
  }

  @Override public String getTitle() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getTitle(internalObject));
    } else {
      return "";
    }
  }

  @Override public String getUsername() {
    if (internalObject != 0) {
      return StringUtility.byteArrayToString(getUsername(internalObject));
    } else {
      return "";
    }
  }

  /**
   * Like every is... type test below, this returns false without a handle, so a discarded media
   * object matches no type.
   */
  @Override public boolean isAlbum() {
    if (internalObject != 0) {
      return isAlbum(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isArtist() {
    if (internalObject != 0) {
      return isArtist(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isAudioItem() {
    if (internalObject != 0) {
      return isAudioItem(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isAudiobook() {
    if (internalObject != 0) {
      return isAudiobook(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isBrowsable() {
    if (internalObject != 0) {
      return isBrowsable(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isContainer() {
    if (internalObject != 0) {
      return isContainer(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isEpisode() {
    if (internalObject != 0) {
      return isEpisode(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isFetched() {
    if (internalObject != 0) {
      return isFetched(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isGenre() {
    if (internalObject != 0) {
      return isGenre(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isImageItem() {
    if (internalObject != 0) {
      return isImageItem(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isInternetStream() {
    if (internalObject != 0) {
      return isInternetStream(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isLibraryMedia() {
    if (internalObject != 0) {
      return isLibraryMedia(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isLineInStream() {
    if (internalObject != 0) {
      return isLineInStream(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isMusicAlbum() {
    if (internalObject != 0) {
      return isMusicAlbum(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isMusicArtist() {
    if (internalObject != 0) {
      return isMusicArtist(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isMusicTrack() {
    if (internalObject != 0) {
      return isMusicTrack(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPerson() {
    if (internalObject != 0) {
      return isPerson(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPhoto() {
    if (internalObject != 0) {
      return isPhoto(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPhotoAlbum() {
    if (internalObject != 0) {
      return isPhotoAlbum(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPlaylist() {
    if (internalObject != 0) {
      return isPlaylist(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPodcast() {
    if (internalObject != 0) {
      return isPodcast(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isPopulated() {
    if (internalObject != 0) {
      return isPopulated(internalObject);
    } else {
      return false;
    }
  }

  /**
   * The argument is cast to InternalObject, so a Media that does not implement it throws
   * ClassCastException and a null argument throws NullPointerException; the comparison itself is
   * done natively on the two handles.
   */
  @Override public boolean isSame(Media media) {
    if (internalObject != 0) {
      return isSame(internalObject, ((InternalObject) media).getInternalObject());
    } else {
      return false;
    }
  }

  @Override public boolean isShow() {
    if (internalObject != 0) {
      return isShow(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isStation() {
    if (internalObject != 0) {
      return isStation(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isStream() {
    if (internalObject != 0) {
      return isStream(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isTextItem() {
    if (internalObject != 0) {
      return isTextItem(internalObject);
    } else {
      return false;
    }
  }

  @Override public boolean isVideoItem() {
    if (internalObject != 0) {
      return isVideoItem(internalObject);
    } else {
      return false;
    }
  }

  /**
   * -1 takes the place of the native int result when there is no handle; rate and the retrieve
   * methods below use the same value.
   */
  @Override public int prefetch() {
    if (internalObject != 0) {
      return prefetch(internalObject);
    } else {
      return -1;
    }
  }

  @Override public int rate(int rating, MediaRequestObserver requestObserver) {
    if (internalObject != 0) {
      return rate(internalObject, rating, requestObserver);
    } else {
      return -1;
    }
  }

  @Override public int retrieveImage(ContentObserver contentObserver) {
    if (internalObject != 0) {
      return retrieveImage(internalObject, contentObserver);
    } else {
      return -1;
    }
  }

  @Override public int retrieveMetadata(MediaRequestObserver requestObserver, boolean withImage) {
    if (internalObject != 0) {
      return retrieveMetadata(internalObject, requestObserver, withImage);
    } else {
      return -1;
    }
  }

  /**
   * offset and limit are passed to the native call unchanged, with no range check on the Java
   * side.
   */
  @Override public int retrieveMixed(ContentObserver contentObserver, long offset, long limit) {
    if (internalObject != 0) {
      return retrieveMixed(internalObject, contentObserver, offset, limit);
    } else {
      return -1;
    }
  }

  /**
   * Like isSame, this casts the argument to InternalObject; without a handle nothing is cast or
   * sent.
   */
  @Override public void setContainer(Media container) {
    if (internalObject != 0) {
      setContainer(internalObject, ((InternalObject) container).getInternalObject());
    }
  }

  @Override public void setIntMetadata(MetadataKey metadataKey, int value) {
    if (internalObject != 0) {
      setIntMetadata(internalObject, metadataKey.getKey(), value);
    }
  }

  /**
   * Replaces the handle without deleting the previous native object, so the caller must free or
   * hand off the old one first.
   */
  @Override public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
  }

  /**
   * Built from the MD_ID and MD_NAME metadata strings, so a discarded object prints empty values;
   * Locale.US keeps the output format the same on every default locale.
   */
  @Override public String toString() {
    return String.format(Locale.US, "CMedia(id=%s, name=%s)",
        getMetadata(MetadataKey.MD_ID),
        getMetadata(MetadataKey.MD_NAME));
  }

  /**
   * The updating media's handle comes from its InternalObject cast, with the same failure cases as
   * isSame.
   */
  @Override public int update(Media updatingMedia, MediaRequestObserver requestObserver) {
    if (internalObject != 0) {
      return update(internalObject, ((InternalObject) updatingMedia).getInternalObject(), requestObserver);
    } else {
      return -1;
    }
  }

  @Override public long getInternalObject() { return internalObject; }

  /**
   * Creates a native object and returns its handle; the constructors call it with 0L and their
   * clone flag, and the non-internal path passes an existing handle.
   */
  private native static long initializeObject(long internalObject, boolean clone);

  private native void deleteObject(long internalObject);

  /**
   * The native string getters return raw bytes, which the public wrappers convert to String.
   */
  private native byte[] getAlbumName(long internalObject);

  private native byte[] getArtistName(long internalObject);

  private native boolean getBoolMetadata(long internalObject, long metadataKey);

  private native float getFloatMetadata(long internalObject, long metadataKey);

  private native byte[] getGenreName(long internalObject);

  private native int getIntMetadata(long internalObject, long metadataKey);

  private native long getMediaServer(long internalObject);

  private native byte[] getMetadata(long internalObject, long metadataKey);

  private native byte[] getOrigin(long internalObject);

  private native int getOriginCategory(long internalObject);

  private native byte[] getTitle(long internalObject);

  private native byte[] getUsername(long internalObject);

  private native boolean isAlbum(long internalObject);

  private native boolean isArtist(long internalObject);

  private native boolean isAudioItem(long internalObject);

  private native boolean isAudiobook(long internalObject);

  private native boolean isBrowsable(long internalObject);

  private native boolean isContainer(long internalObject);

  private native boolean isEpisode(long internalObject);

  private native boolean isFetched(long internalObject);

  private native boolean isGenre(long internalObject);

  private native boolean isImageItem(long internalObject);

  private native boolean isInternetStream(long internalObject);

  private native boolean isLibraryMedia(long internalObject);

  private native boolean isLineInStream(long internalObject);

  private native boolean isMusicAlbum(long internalObject);

  private native boolean isMusicArtist(long internalObject);

  private native boolean isMusicTrack(long internalObject);

  private native boolean isPerson(long internalObject);

  private native boolean isPhoto(long internalObject);

  private native boolean isPhotoAlbum(long internalObject);

  private native boolean isPlaylist(long internalObject);

  private native boolean isPodcast(long internalObject);

  private native boolean isPopulated(long internalObject);

  private native boolean isSame(long internalObject, long otherMedia);

  private native boolean isShow(long internalObject);

  private native boolean isStation(long internalObject);

  private native boolean isStream(long internalObject);

  private native boolean isTextItem(long internalObject);

  private native boolean isVideoItem(long internalObject);

  private native void cancel(long internalObject, int handle);

  private native void setContainer(long internalObject, long container);

  private native void setIntMetadata(long internalObject, int metadataKey, int value);

  private native int prefetch(long internalObject);

  private native int rate(long internalObject, int rating, MediaRequestObserver requestObserver);

  private native int retrieveImage(long internalObject, ContentObserver contentObserver);

  private native int retrieveMetadata(long internalObject, MediaRequestObserver requestObserver, boolean withImage);

  private native int retrieveMixed(long internalObject, ContentObserver contentObserver, long offset, long limit);

  private native int update(long internalObject, long updatingMedia, MediaRequestObserver requestObserver);

  /**
   * Returns the handle of a native copy, or 0 on failure, as the public clone() checks.
   */
  private native long clone(long sourceInternalObject);

  /**
   * All other constructors end here; the handle is stored as given, with no call to
   * initializeObject.
   */
  public CMedia(long internalObject, boolean owner) {
    this.internalObject = internalObject;
    this.owner = owner;
  }

  /**
   * Creates a new native object that this wrapper owns, with clone set to true.
   */
  public CMedia() {
    this(true, true);
  }


  /**
   * initializeObject(0L, clone) runs before the object exists, and its handle is stored with the
   * given ownership.
   */
  public CMedia(boolean owner, boolean clone) {
    this(initializeObject(0L, clone), owner);
  }

  /**
   * Chooses between adopting an existing handle (internal true) and initializing from it (internal
   * false) through the static helper, then stores the result.
   */
  public CMedia(long internalObject, boolean owner, boolean internal, boolean clone) {
    this(getInternalObject(internalObject, owner, internal, clone), owner);
  }

}
