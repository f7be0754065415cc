package com.velrelor.aios.aci;

public interface Media extends Metadata {
    public enum OriginCategory {
        MOC_INVALID,
        MOC_LOCAL_MEDIA,
        MOC_ONLINE_ALEXA_MEDIA;
    }

    public enum MediaType {
        MEDIA_UNDEFINED,
        MEDIA_TRACK,
        MEDIA_STATION,
        MEDIA_ALBUM,
        MEDIA_ARTIST,
        MEDIA_PLAYLIST,
        MEDIA_GENRE,
        MEDIA_LIST,
        MEDIA_MIXED,
        MEDIA_LINK,
        MEDIA_SHOW,
        MEDIA_ITEM,
        MEDIA_CITY,
        MEDIA_COUNTRY,
        MEDIA_STATE,
        MEDIA_STREAM,
        MEDIA_PODCAST,
        MEDIA_AUDIOBOOK,
        MEDIA_LOCATION,
        MEDIA_TAG,
        MEDIA_RATING,
        MEDIA_EPISODE;
    }

    void cancel(int handle);

    Media clone();

    String getAlbumName();

    String getArtistName();

    boolean getBoolMetadata(MetadataKey metadataKey);

    float getFloatMetadata(MetadataKey metadataKey);

    String getGenreName();

    int getIntMetadata(MetadataKey metadataKey);

    MediaServer getMediaServer();

    String getMetadata(MetadataKey metadataKey);

    String getOrigin();

    OriginCategory getOriginCategory();

    String getTitle();

    String getUsername();

    boolean isAlbum();

    boolean isArtist();

    boolean isAudioItem();

    boolean isAudiobook();

    boolean isBrowsable();

    boolean isContainer();

    boolean isEpisode();

    boolean isFetched();

    boolean isGenre();

    boolean isImageItem();

    boolean isInternetStream();

    boolean isLibraryMedia();

    boolean isLineInStream();

    boolean isMusicAlbum();

    boolean isMusicArtist();

    boolean isMusicTrack();

    boolean isPerson();

    boolean isPhoto();

    boolean isPhotoAlbum();

    boolean isPlaylist();

    boolean isPodcast();

    boolean isPopulated();

    boolean isSame(Media media);

    boolean isShow();

    boolean isStation();

    boolean isStream();

    boolean isTextItem();

    boolean isVideoItem();

    int prefetch();

    int rate(int rating, MediaRequestObserver requestObserver);

    int retrieveImage(ContentObserver contentObserver);

    int retrieveMetadata(MediaRequestObserver requestObserver, boolean withImage);

    int retrieveMixed(ContentObserver contentObserver, long offset, long limit);

    void setContainer(Media container);

    void setIntMetadata(MetadataKey metadataKey, int value);

    int update(Media updatingMedia, MediaRequestObserver requestObserver);
}
