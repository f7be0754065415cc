package com.velrelor.aios.aci;

public interface Album extends MediaContainer {
    int retrieveArtist(ContentObserver observer);

    int retrieveTracks(ContentObserver observer, long startIndex, long requestCount);
}
