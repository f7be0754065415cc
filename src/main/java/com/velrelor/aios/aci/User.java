package com.velrelor.aios.aci;

public interface User {
    public enum UserAttrs {
        USER_COUNTRY(0),
        USER_USERNAME(1),
        USER_EMAIL(2),
        USER_CONSENT_TO_MARKETING(3),
        USER_PASSWORD_CHANGE(4),
        USER_LANG(5),
        USER_EMAIL_VERIFIED(6),
        USER_LEGAL_POLICY_ACCEPTED(7),
        USER_ID(8),
        USER_RATING_STATUS(9);

        private final int code;

        UserAttrs(int code) {
            this.code = code;
        }

        public int getAttr() {
            return code;
        }
    }

    public enum RatingStatus {
        RS_FEEDBACK(0),
        RS_REMIND_LATER(1),
        RS_NO_THANKS(2),
        RS_RATE(3);

        private final int code;

        RatingStatus(int code) {
            this.code = code;
        }

        public int getRateStatus() {
            return code;
        }
    }

    int acceptPolicy(UserRequestObserver observer);

    int addBookmark(Media media, UserRequestObserver observer);

    int addBookmark(Media media, BookmarkRequestObserver bookmarkObserver, int timeOffsetSeconds, boolean firstFreeSlot);

    int addService(ContentService service, String username, String password, UserRequestObserver observer);

    boolean applyMetadata(UserRequestObserver observer);

    void cancel(int ridx);

    int changePassword(String oldPassword, String newPassword, UserRequestObserver observer);

    int clearPromotion(ContentService service, UserRequestObserver observer);

    int createPlaylist(String name, ContentObserver observer);

    int createPlaylist(String name, String description, MediaList media, ContentObserver observer);

    int deletePlaylist(Playlist playlist, UserRequestObserver observer);

    boolean getBoolMetadata(UserAttrs userAttrs);

    int getIntMetadata(UserAttrs userAttrs);

    String getMetadata(UserAttrs userAttrs);

    int isPolicyAccepted();

    boolean isSame(User other);

    int logout();

    int removeBookmark(Media media, UserRequestObserver observer);

    int removeService(ContentService contentService, UserRequestObserver observer);

    int removeUser(UserRequestObserver observer);

    int reorderBookmarks(MediaList mediaList, UserRequestObserver observer);

    int reorderPlaylists(MediaList mediaList, ContentObserver observer);

    int resetServicePassword(ContentService service, String password, UserRequestObserver observer);

    int retrieveBookmarks(ContentObserver observer, int startPage, int maxPageSize, SDKCache.CachePreferenceType cachePref);

    int retrieveBookmarks(ContentObserver observer, int startPage, int maxPageSize);

    int retrievePlaylists(ContentObserver observer, int startPage, int maxPageSize, SDKCache.CachePreferenceType cachePref);

    int retrievePlaylists(ContentObserver observer, int startPage, int maxPageSize);

    boolean setMetadata(UserAttrs userAttrs, String data);

    int setRatingStatus(RatingStatus status, UserRequestObserver observer);

    int updateService(ContentService service, String username, String password, UserRequestObserver observer);
}
