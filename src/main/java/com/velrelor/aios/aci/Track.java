package com.velrelor.aios.aci;

public interface Track extends MediaEntry {
    int retrieveAlbum(ContentObserver observer);

    int retrieveArtist(ContentObserver observer);
}
