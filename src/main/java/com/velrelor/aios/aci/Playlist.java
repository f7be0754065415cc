package com.velrelor.aios.aci;

public interface Playlist extends MediaContainer {
    int add(Media media, MediaRequestObserver mediaRequestObserver);

    int add(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int remove(Media media, MediaRequestObserver mediaRequestObserver);

    int remove(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int rename(String name, MediaRequestObserver mediaRequestObserver);

    int duplicate(MediaRequestObserver mediaRequestObserver, String name, String description);

    int insert(Media media, long position, MediaRequestObserver mediaRequestObserver);

    int reorder(MediaList mediaList, MediaRequestObserver mediaRequestObserver);

    int retrieveTracks(ContentObserver contentObserver, long start, long count);
}
