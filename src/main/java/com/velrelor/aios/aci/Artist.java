package com.velrelor.aios.aci;

public interface Artist extends MediaContainer {
    int retrieveAlbums(ContentObserver observer, long startIndex, long requestCount);

    int retrieveTracks(ContentObserver observer, long startIndex, long requestCount);
}
