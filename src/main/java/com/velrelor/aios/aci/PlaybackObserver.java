package com.velrelor.aios.aci;

public interface PlaybackObserver {
    void error(int arg0);

    void playing();

    void paused();

    void stopped();

    void volumeChanged(int arg0, boolean arg1, int arg2, boolean arg3);

    void trebleChanged(int arg0);

    void bassChanged(int arg0);

    void playQueueUpdated();

    void randomChanged(boolean arg0);

    void balanceChanged(int arg0);

    void playbackRateChanged(int arg0);

    void playQueueModeChanged(PlayQueue.Mode arg0);

    void newEntry(MediaEntry arg0, int arg1, MediaPlayer.PlayTimeMode arg2);

    void progress(MediaEntry arg0, int arg1, int arg2, MediaPlayer.PlayTimeMode arg3);
}
