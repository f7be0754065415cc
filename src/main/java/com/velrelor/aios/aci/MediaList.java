package com.velrelor.aios.aci;

public abstract class MediaList {
    public abstract int append(Media jMedia);

    public abstract void clear();

    public abstract int delete(Media jMedia);

    public abstract int delete(int jIndex);

    public abstract Media getEntry(int jIndex);

    public abstract long getMaxCapacity();

    public abstract String getName();

    public abstract long getNumEntries();

    public abstract int insert(Media jMedia, int jToIndex);

    public abstract int move(int jFromIndex, int jToIndex);

    public abstract void setName(String _name);

    public abstract void shuffle(int jRandomSeed);

    public static MediaList create() {
        return new com.velrelor.bridge.CMediaList();
    }
}
