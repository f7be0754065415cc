package com.velrelor.aios.aci;

public interface Playlist extends MediaContainer {
    int add(Media media, MediaRequestObserver mediaRequestObserver);

    int add(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int remove(Media media, MediaRequestObserver mediaRequestObserver);

    int remove(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int rename(String str, MediaRequestObserver mediaRequestObserver);

    int duplicate(MediaRequestObserver mediaRequestObserver, String str, String str2);

    int insert(Media media, long j, MediaRequestObserver mediaRequestObserver);

    int reorder(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int retrieveTracks(ContentObserver contentObserver, long j, long j2);
}
