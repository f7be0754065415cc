package com.velrelor.aios.aci;

public interface Audiobook extends MediaEntry {
    int retrieveArtist(ContentObserver contentObserver);

    int retrieveChapters(ContentObserver contentObserver, long offset, long limit);
}
