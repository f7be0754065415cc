package com.velrelor.aios.aci;

public interface PlaybackObserver {
    void error(int value);

    void playing();

    void paused();

    void stopped();

    void volumeChanged(int value1, boolean flag1, int value2, boolean flag2);

    void trebleChanged(int value);

    void bassChanged(int value);

    void playQueueUpdated();

    void randomChanged(boolean flag);

    void balanceChanged(int value);

    void playbackRateChanged(int value);

    void playQueueModeChanged(PlayQueue.Mode mode);

    void newEntry(MediaEntry mediaEntry, int value, MediaPlayer.PlayTimeMode playTimeMode);

    void progress(MediaEntry mediaEntry, int value1, int value2, MediaPlayer.PlayTimeMode playTimeMode);
}
