package com.velrelor.aios.aci;

public interface PlayQueue {
    public enum Mode {
        NORMAL(0),
        REPEAT_QUEUE(1),
        REPEAT_TRACK(2);

        private final int code;

        Mode(int code) {
            this.code = code;
        }

        public int getMode() {
            return code;
        }
    }

    int add(Media media, PlaylistModifierObserver changeObs);

    int add(MediaList mediaList, PlaylistModifierObserver changeObs);

    boolean cancel();

    void cancel(int taskId);

    int clear(PlaylistModifierObserver changeObs);

    MediaList copyAsMediaList();

    int delete(int index);

    int delete(MediaEntry mediaEntry);

    int execute(PlaylistModifierObserver changeObs);

    int get(int numItems, int startOffset, ContentObserver observer);

    MediaEntry getCurrent();

    long getCurrentIndex();

    MediaEntry getEntryByIndex(int index);

    long getMaxCapacity();

    PlayQueue.Mode getMode();

    long getNumEntries();

    int insert(Media media, int index, PlaylistModifierObserver changeObs);

    boolean isRandom();

    int move(int from, int to);

    int replace(MediaList mediaList, PlaylistModifierObserver changeObs);

    int save(String title, PlayQueueRequestObserver observer);

    int setCurrentIndex(int index);

    void setMode(PlayQueue.Mode mode);

    void setRandom(boolean onOff);

    int shuffle(PlaylistModifierObserver changeObs);
}
