package com.velrelor.aios.aci;

public interface PlaybackObserver {
    void error(int value);

    void playing();

    void paused();

    void stopped();

    void volumeChanged(int volume, boolean muted, int channel, boolean liveUpdate);

    void trebleChanged(int value);

    void bassChanged(int value);

    void playQueueUpdated();

    void randomChanged(boolean flag);

    void balanceChanged(int value);

    void playbackRateChanged(int value);

    void playQueueModeChanged(PlayQueue.Mode mode);

    void newEntry(MediaEntry mediaEntry, int durationMs, MediaPlayer.PlayTimeMode playTimeMode);

    void progress(MediaEntry mediaEntry, int positionMs, int durationMs, MediaPlayer.PlayTimeMode playTimeMode);
}
