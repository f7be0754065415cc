package com.velrelor.aios.aci;

public abstract class MediaFactory {
    public abstract MediaContainer createContainer();

    public abstract MediaEntry createItem();

    public abstract void setAlbum(String jAlbum);

    public abstract void setArtUri(String jArtUri);

    public abstract void setArtist(String jArtist);

    public abstract void setArtistId(String jArtistId);

    public abstract void setBitRate(int jBitrate);

    public abstract void setByteSeekable(boolean jIsByteSeekable);

    public abstract void setClassType(String jClassType);

    public abstract void setConnectionStallable(boolean jIsConnectionStallable);

    public abstract void setDuration(int jDuration);

    public abstract void setFeedbackAllowed(boolean jIsFeedbackAllowed);

    public abstract void setFileSize(int jFileSize);

    public abstract void setFileType(String jFileType);

    public abstract void setGenre(String jGenre);

    public abstract void setId(String jId);

    public abstract void setIsAdvertisement(boolean jIsAdvertisement);

    public abstract void setParentId(String jParentId);

    public abstract void setRating(int jRating);

    public abstract void setSamplingRate(int jSamplingRate);

    public abstract void setServer(MediaServer jServer);

    public abstract void setServerRemote(boolean jIsServerRemote);

    public abstract void setTimeSeekable(boolean jIsTimeSeekable);

    public abstract void setTitle(String jTitle);

    public abstract void setTrackNumber(int jTrackNumber);

    public abstract void setUri(String jUri);

    public abstract void setUriPath(String jUriPath);

    public abstract void setUsername(String jUsername);

    public static MediaFactory create() {
        return new com.velrelor.bridge.CMediaFactory();
    }
}
