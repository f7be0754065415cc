package com.velrelor.bridge;

import com.velrelor.aios.aci.BookmarkRequestObserver;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.SDKCache;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;

/**
 * Wraps a native user handle. Every public call checks for a zero handle first and returns a fixed
 * default instead of reaching native code.
 */
public class CUser implements User, InternalObject {
    private long internalObject;
    private boolean owner;

    /**
     * Stores the pointer exactly as given, with no native call. Callers that already hold a
     * prepared handle use this constructor.
     */
    public CUser(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CUser(boolean owner, boolean copy) {
        // Passing 0 asks initializeObject for a new native object, and copy becomes its
        // handleDeletion flag.
        this(initializeObject(0, copy), owner);
    }

    public CUser() {
        // Unlike CUpgradeService, the no-argument constructor passes copy as true.
        this(true, true);
    }

    /**
     * When own is true, object is used unchanged; otherwise it is passed through initializeObject
     * with copy as handleDeletion. Only owner decides whether discard() deletes it.
     */
    public CUser(long object, boolean owner, boolean own, boolean copy) {
        this(getInternalObject(object, owner, own, copy), owner);
    }

    private static long getInternalObject(long object, boolean owner, boolean own, boolean copy) {
        return (!own) ? initializeObject(object, copy) : object;
    }

    @Override
    public int acceptPolicy(UserRequestObserver observer) {
        // A zero handle yields the INVALID_NULL_ARG code here, while most other methods in this
        // class return 0 in the same case. Callers must not read 0 as the same outcome everywhere.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (0 != this.internalObject)
            ret = acceptPolicy(this.internalObject, observer);
        return ret;
    }

    @Override
    public int addBookmark(Media media, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            // The media argument must implement InternalObject, or the cast throws
            // ClassCastException. A null media throws NullPointerException.
            ret = addBookmark(this.internalObject, ((InternalObject) media).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public int addBookmark(Media media, BookmarkRequestObserver bookmarkObserver, int timeOffsetSeconds, boolean firstFreeSlot) {
        int ret = 0;
        if (0 != this.internalObject) {
            // timeOffsetSeconds and firstFreeSlot are passed to native code unchanged, with no
            // range check on the Java side.
            ret = addBookmarkPreset(this.internalObject, ((InternalObject) media).getInternalObject(), bookmarkObserver, timeOffsetSeconds, firstFreeSlot);
        }
        return ret;
    }

    @Override
    public int addService(ContentService service, String username, String password, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            // Credentials go to native code as Java strings unchanged. A null service throws
            // before the native call is made.
            ret = addService(this.internalObject, ((InternalObject) service).getInternalObject(), username, password, observer);
        }
        return ret;
    }

    @Override
    public boolean applyMetadata(UserRequestObserver observer) {
        boolean ret = false;
        if (0 != this.internalObject)
            ret = applyMetadata(this.internalObject, observer);
        return ret;
    }

    @Override
    public void cancel(int ridx) {
        // ridx is passed through as given, so it should be a value an earlier request returned.
        if (0 != this.internalObject)
            cancel(this.internalObject, ridx);
    }

    @Override
    public int changePassword(String oldPassword, String newPassword, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = changePassword(this.internalObject, oldPassword, newPassword, observer);
        }
        return ret;
    }

    @Override
    public int clearPromotion(ContentService service, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = clearPromotion(this.internalObject, ((InternalObject) service).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public int createPlaylist(String name, ContentObserver observer) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = createPlaylist(this.internalObject, name, observer);
        return ret;
    }

    @Override
    public int createPlaylist(String name, String description, MediaList media, ContentObserver observer) {
        int ret = 0;
        // Only this overload checks the list for null. A null media makes it return 0 without
        // making a native call.
        if ((0 != this.internalObject) && (null != media)) {
            ret = createPlaylistWithMediaList(this.internalObject, name, description, ((InternalObject) media).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public int deletePlaylist(Playlist playlist, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            // The playlist must implement InternalObject, or the cast throws ClassCastException.
            ret = deletePlaylist(this.internalObject, ((InternalObject) playlist).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public void discard() {
        // The native object is deleted only when this wrapper owns it. The field is then zeroed,
        // so a second discard() or the finalizer does nothing, and later calls fall back to their
        // defaults.
        if ((0 != this.internalObject) && (this.owner)) {
            deleteObject(this.internalObject);
            this.internalObject = 0;
        }
    }

    @Override
    public void finalize() {
        // Garbage collection falls back on discard(), so an owned handle is freed even if the
        // caller never releases it.
        discard();
    }

    @Override
    public boolean getBoolMetadata(UserAttrs userAttrs) {
        // Without a handle the result is false, which looks the same as a stored false value.
        boolean ret = false;
        if (0 != this.internalObject)
            ret = getBoolMetadata(this.internalObject, userAttrs.getAttr());
        return ret;
    }

    @Override
    public int getIntMetadata(UserAttrs userAttrs) {
        // Without a handle the result is 0, which looks the same as a stored 0.
        int ret = 0;
        if (0 != this.internalObject)
            ret = getIntMetadata(this.internalObject, userAttrs.getAttr());
        return ret;
    }

    @Override
    public String getMetadata(UserAttrs userAttrs) {
        // Without a handle the result is the empty string. Native code returns raw bytes, which
        // StringUtility turns into a String.
        String ret = "";
        if (0 != this.internalObject)
            ret = StringUtility.byteArrayToString(getMetadata(this.internalObject, userAttrs.getAttr()));
        return ret;
    }

    @Override
    public int isPolicyAccepted() {
        // Without a handle this returns the INVALID_NULL_ARG code rather than a policy state.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (0 != this.internalObject)
            ret = isPolicyAccepted(this.internalObject);
        return ret;
    }

    @Override
    public boolean isSame(User other) {
        boolean result = false;
        if (0 != this.internalObject)
            result = isSame(this.internalObject, ((InternalObject) other).getInternalObject());
        return result;
    }

    @Override
    public int logout() {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = logout(this.internalObject);
        }
        return ret;
    }

    @Override
    public int removeBookmark(Media media, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = removeBookmark(this.internalObject, ((InternalObject) media).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public int removeService(ContentService contentService, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = removeService(this.internalObject, ((InternalObject) contentService).getInternalObject(), observer);
        }
        return ret;
    }

    @Override
    public int removeUser(UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = removeUser(this.internalObject, observer);
        return ret;
    }

    @Override
    public int reorderBookmarks(MediaList mediaList, UserRequestObserver observer) {
        // Like acceptPolicy, this returns the INVALID_NULL_ARG code rather than 0 when there is no
        // handle.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (0 != this.internalObject)
            ret = reorderBookmarks(this.internalObject, ((InternalObject) mediaList).getInternalObject(), observer);
        return ret;
    }

    @Override
    public int reorderPlaylists(MediaList mediaList, ContentObserver observer) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = reorderPlaylists(this.internalObject, ((InternalObject) mediaList).getInternalObject(), observer);
        return ret;
    }

    @Override
    public int resetServicePassword(ContentService service, String password, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = resetServicePassword(this.internalObject, ((InternalObject) service).getInternalObject(), password, observer);
        }
        return ret;
    }

    @Override
    public int retrieveBookmarks(ContentObserver observer, int startPage, int maxPageSize, SDKCache.CachePreferenceType cachePref) {
        int ret = 0;
        // The cache preference is passed as its enum ordinal, so reordering the
        // CachePreferenceType constants changes what native code receives. A null cachePref
        // throws.
        if (0 != this.internalObject)
            ret = retrieveBookmarks(this.internalObject, observer, startPage, maxPageSize, cachePref.ordinal());
        return ret;
    }

    @Override
    public int retrieveBookmarks(ContentObserver observer, int startPage, int maxPageSize) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = retrieveBookmarks(this.internalObject, observer, startPage, maxPageSize, SDKCache.CachePreferenceType.CP_USE_WS_ONLY.ordinal());
        return ret;
    }

    @Override
    public int retrievePlaylists(ContentObserver observer, int startPage, int maxPageSize, SDKCache.CachePreferenceType cachePref) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = retrievePlaylists(this.internalObject, observer, startPage, maxPageSize, cachePref.ordinal());
        return ret;
    }

    @Override
    public int retrievePlaylists(ContentObserver observer, int startPage, int maxPageSize) {
        int ret = 0;
        if (0 != this.internalObject)
            ret = retrievePlaylists(this.internalObject, observer, startPage, maxPageSize, SDKCache.CachePreferenceType.CP_USE_WS_ONLY.ordinal());
        return ret;
    }

    @Override
    public void setInternalObject(long internalObject) {
        // Replaces the pointer without freeing the old one and without changing owner.
        this.internalObject = internalObject;
    }

    @Override
    public boolean setMetadata(UserAttrs userAttrs, String data) {
        boolean ret = false;
        if (0 != this.internalObject)
            ret = setMetadata(this.internalObject, userAttrs.getAttr(), data);
        return ret;
    }

    @Override
    public int setRatingStatus(RatingStatus status, UserRequestObserver observer) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        // The rating is sent as the int from getRateStatus(), and a null status throws.
        if (0 != this.internalObject)
            ret = setRatingStatus(this.internalObject, status.getRateStatus(), observer);
        return ret;
    }

    @Override
    public int updateService(ContentService service, String username, String password, UserRequestObserver observer) {
        int ret = 0;
        if (0 != this.internalObject) {
            ret = updateService(this.internalObject, ((InternalObject) service).getInternalObject(), username, password, observer);
        }
        return ret;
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
     * Accepts the policy of the current user
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param userRequestObserver the callback interface for acceptance
     * @return result of function call.
     */
    private native int acceptPolicy(long internalObject, UserRequestObserver userRequestObserver);

    /**
     * Adds a piece of media to the User's default list of bookmarks.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param mediaObject       a pointer to the C Media object to add as a Bookmark.
     * @param userRequestObserver the callback object to call for the result of the bookmark add.
     * @return result of function call.
     */
    private native int addBookmark(long internalObject, long mediaObject, UserRequestObserver userRequestObserver);

    /**
     * Adds a piece of media to a bookmark loop preset.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param mediaObject       a pointer to the C Media object to add as a Bookmark.
     * @param bookmarkObserver  the callback interface for acceptance
     * @param timeOffsetSeconds time offset into the piece of media to start the bookmark loop
     * @param firstFreeSlot     relocate to firstFreeSlot if _timeOffsetSeconds is out of bounds
     * @return result of function call.
     */
    private native int addBookmarkPreset(long internalObject, long mediaObject, BookmarkRequestObserver bookmarkObserver,
                                         int timeOffsetSeconds, boolean firstFreeSlot);

    /**
     * Relate the external usage of an external account to existing user credentials.
     *
     * @param internalObject     a pointer to the C object to initialize the Java instance around.
     * @param contentServicePtr  a pointer to the C ContentService object that represents an external account.
     * @param username           login username associated with the content_service
     * @param password           login password associated with the content_service.
     * @param userRequestObserver   callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int addService(long internalObject, long contentServicePtr, String username, String password, UserRequestObserver userRequestObserver);


    /**
     * Applies the updated metadata for this user
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param userRequestObserver the callback interface for acceptance
     * @return result of function call.
     */
    private native boolean applyMetadata(long internalObject, UserRequestObserver userRequestObserver);

    /**
     * Cancels the request associated with the given ridx.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param ridx           return index of the request to cancel.
     */
    private native void cancel(long internalObject, int ridx);

    /**
     * Change user password.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param oldPassword       a current Password that is going to be replaced.
     * @param newPassword       a new Password.
     * @param userRequestObserver       changePassword request callback.
     * @return result of function call.
     */
    private native int changePassword(long internalObject, String oldPassword, String newPassword, UserRequestObserver userRequestObserver);

    /**
     * Clears any active promotions associates with the passed in service
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param contentServicePtr a pointer to the C ContentService object that represents an external account
     *                          and has a promotion associated.
     * @param userRequestObserver   callback object, that notifies client about the result of request
     * @return result of function call.
     */
    private native int clearPromotion(long internalObject, long contentServicePtr, UserRequestObserver userRequestObserver);

    /**
     * Create a new playlist on the server
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param name              the name of the playlist
     * @param observer          callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int createPlaylist(long internalObject, String name, ContentObserver observer);

    /**
     * Create a playlist from a passed in MediaList object.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param name              the name of the playlist
     * @param description       the description of the playlist
     * @param mediaListPtr      a pointer to the C MediaList object
     * @param observer          callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int createPlaylistWithMediaList(long internalObject, String name, String description, long mediaListPtr, ContentObserver observer);

    /**
     * Deallocates the object from native heap.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     */
    private native void deleteObject(long internalObject);

    /**
     * Deletes an existing playlist owned by the current user
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param playlistPtr       a pointer to the C Playlist object to be deleted.
     * @param userRequestObserver   callback object, that notifies client about the result of request
     * @return result of function call.
     */
    private native int deletePlaylist(long internalObject, long playlistPtr, UserRequestObserver userRequestObserver);

    /**
     * Gets a boolean object value from the User object based off of the attribute key.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param attr              the attribute key of the value to return
     * @return result of function call.
     */
    private native boolean getBoolMetadata(long internalObject, int attr);

    /**
     * Gets an int object value from the User object based off of the attribute key.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param attr              the attribute key of the value to return
     * @return result of function call.
     */
    private native int getIntMetadata(long internalObject, int attr);

    /**
     * Gets a string value from the User object based off of the attribute key.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param attr              the attribute key of the value to return
     * @return result of function call.
     */
    private native byte[] getMetadata(long internalObject, int attr);

    /**
     * Returns the policy status of the current user
     *
     * @param internalObject  a pointer to the C object to initialize the Java instance around.
     * @return result of function call.
     */
    private native int isPolicyAccepted(long internalObject);

    /**
     * Checks if this object is equal to the object specified.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param otherObject       a pointer to the C object to compare with.
     * @return result of function call.
     */
    private native boolean isSame(long internalObject, long otherObject);

    /**
     * Returns the User to a logged out state, however same User object can still be
     * used for log-in again.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @return result of function call.
     */
    private native int logout(long internalObject);


    /**
     * Removes a bookmark from the user's default bookmark list.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param mediaObject       a pointer to the C Media object to remove from the Bookmark List.
     * @param userRequestObserver the callback object to call for the result of the bookmark remove.
     * @return result of function call.
     */
    private native int removeBookmark(long internalObject, long mediaObject, UserRequestObserver userRequestObserver);

    /**
     * Removes an external account.
     *
     * @param internalObject     a pointer to the C object to initialize the Java instance around.
     * @param contentServicePtr  a pointer to the C ContentService object that represents an external account.
     * @param userRequestObserver   callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int removeService(long internalObject, long contentServicePtr, UserRequestObserver userRequestObserver);


    /**
     * Removes the user.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param userRequestObserver   callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int removeUser(long internalObject, UserRequestObserver userRequestObserver);

    /**
     * Reorders the User's default bookmark list.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param mediaListPtr      a new ordering of Bookmark Media to apply.
     * @param userRequestObserver   reorderBookmarks request callback.
     * @return result of function call.
     */
    private native int reorderBookmarks(long internalObject, long mediaListPtr, UserRequestObserver userRequestObserver);

    /**
     * Reorders User playlists.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param mediaListPtr      a new ordering of playlists to apply.
     * @param observer          callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int reorderPlaylists(long internalObject, long mediaListPtr, ContentObserver observer);

    /**
     * Request an activation code to reset a service password
     *
     * @param internalObject     a pointer to the C object to initialize the Java instance around.
     * @param contentServicePtr  a pointer to the C ContentService object that represents an external account
     * @param newPassword        the new password to set.
     * @param userRequestObserver    callback object, that notifies client about the result of request
     * @return result of function call.
     */
    private native int resetServicePassword(long internalObject, long contentServicePtr, String newPassword, UserRequestObserver userRequestObserver);

    /**
     * Retrieval of current users default Bookmarks media list. Return type is MediaList type.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param observer          callback object, that notifies client about the result of retrieval.
     * @param startPage         first page to load
     * @param maxPageSize       max page size
     * @param cachePref         the CachePreferenceType
     * @return result of function call.
     */
    private native int retrieveBookmarks(long internalObject, ContentObserver observer, int startPage, int maxPageSize, int cachePref);

    /**
     * Retrieval of current user playlists. Return value is list of playlists.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param observer          callback object, that notifies client about the result of retrieval.
     * @param startPage         first page to load
     * @param maxPageSize       max page size
     * @param cachePref         the CachePreferenceType
     * @return result of function call.
     */
    private native int retrievePlaylists(long internalObject, ContentObserver observer, int startPage, int maxPageSize, int cachePref);

    /**
     * Sets a string value in the User object based off of the attribute key.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param attr              the attribute key of the value to set
     * @param value             the value to set in the User object
     * @return result of function call.
     */
    private native boolean setMetadata(long internalObject, int attr, String value);


    /**
     * Sets the rating status of current user.
     *
     * @param internalObject    a pointer to the C object to initialize the Java instance around.
     * @param ratingStatus      value representing the rating status of current user
     * @param userRequestObserver   callback object, that notifies client about the result of request
     * @return result of function call
     */
    private native int setRatingStatus(long internalObject, int ratingStatus, UserRequestObserver userRequestObserver);

    /**
     * Updates an external account.
     *
     * @param internalObject        a pointer to the C object to initialize the Java instance around.
     * @param contentServicePtr     a pointer to the C ContentService object that represents an external account.
     * @param username              login username associated with the content_service
     * @param password              login password associated with the content_service.
     * @param userRequestObserver   callback object, that notifies client about the result of request.
     * @return result of function call.
     */
    private native int updateService(long internalObject, long contentServicePtr, String username, String password, UserRequestObserver userRequestObserver);

    /**
     * Returns 0 after discard(). Other wrappers pass this value straight to native code.
     */
    @Override
    public long getInternalObject() {
        return internalObject;

    }
}
