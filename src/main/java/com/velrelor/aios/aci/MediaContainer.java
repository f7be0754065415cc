package com.velrelor.aios.aci;

public interface MediaContainer extends Media {
    long getNumEntries();

    boolean isSizeKnown();

    int retrieveMedia(ContentObserver contentObserver, long offset, long limit, boolean retrieveLinks);

    int retrieveStations(ContentObserver contentObserver, long offset, long limit);
}
