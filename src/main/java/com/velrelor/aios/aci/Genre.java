package com.velrelor.aios.aci;

public interface Genre extends MediaContainer {
    int retrieveAlbums(ContentObserver observer, long aStartIndex, long aCount);

    int retrieveArtists(ContentObserver observer, long aStartIndex, long aCount);

    int retrieveTracks(ContentObserver observer, long aStartIndex, long aCount);
}
