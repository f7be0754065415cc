package com.velrelor.aios.aci;

public interface Station extends MediaEntry {
    int retrieveGenre(ContentObserver observer);

    int retrieveShows(ContentObserver observer, long mmin, long mmax);

    int retrieveStreams(ContentObserver observer, long mmin, long mmax);
}
