package com.velrelor.aios.aci;

public interface Podcast extends MediaEntry {
    int retrieveArtist(ContentObserver contentObserver);

    int retrieveEpisodes(ContentObserver contentObserver, long start, long count);
}
