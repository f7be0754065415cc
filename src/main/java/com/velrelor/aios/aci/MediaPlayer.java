package com.velrelor.aios.aci;

public interface MediaPlayer {
    public enum PlayerState {
        UNKNOWN,
        PLAYING,
        STOPPED,
        PAUSED;
    }

    public enum NameOption {
        NAME_DEVICE(0),
        NAME_ZONE(1),
        NAME_GROUP(2);

        private final int code;

        NameOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum PlaybackMode {
        INVALID(0),
        NORMAL(1),
        REPEAT_QUEUE(2),
        REPEAT_TRACK(3);

        private final int code;

        PlaybackMode(int code) {
            this.code = code;
        }

        public int getMode() {
            return code;
        }
    }

    public enum PlayTimeMode {
        PLAY_TIME_MODE_NONE,
        PLAY_TIME_MODE_NORMAL,
        PLAY_TIME_MODE_ELAPSED,
        PLAY_TIME_MODE_REMAINED,
        PLAY_TIME_MODE_INVALID;
    }

    boolean Cancel();

    int Play(Media media);

    int PlayNow(Media media);

    int PlayLater(Media media);

    int PlayNext(Media media);

    int Play(MediaList mediaList);

    int PlayNow(MediaList mediaList);

    int PlayLater(MediaList mediaList);

    int PlayNext(MediaList mediaList);

    int PlayNow(MediaServer.ServerInputs input, MediaServer server);

    int Play(Media media, long microseconds);

    int clearCurrentStream(PlaylistModifierObserver observer);

    AiosDevice getAiosDevice();

    int getBalance();

    int getBalanceRange();

    long getBass();

    ConfigDevice getConfigDevice();

    MediaPlayer.PlayerState getCurrentState();

    MediaEntry getCurrentStream();

    String getDeviceModelName();

    String getDeviceModelNumber();

    String getDeviceName();

    int getId();

    long getMaxBass();

    long getMaxSubwooferLevel();

    long getMaxTreble();

    long getMaxVolume(int channel);

    String getName(NameOption option);

    PlayQueue getPlayQueue();

    int getPlayQueueMaxCapacity();

    MediaPlayer.PlaybackMode getPlaybackMode();

    int getPlaybackRate();

    boolean getRandom();

    long getSubwooferLevel();

    long getTreble();

    String getUUID();

    int getVolume(int channel);

    boolean hasCloudControl();

    boolean hasUPnPControl();

    boolean isAiosDevice();

    boolean isContinuousVolumeSupported();

    boolean isDemoDevice();

    boolean isGroupedPlayer();

    boolean isLocal();

    boolean isMute(int index);

    boolean isNextSupported();

    boolean isPowerControlSupported();

    boolean isPrevSupported();

    boolean isTimeSeekSupported();

    boolean isVolumeSupported();

    boolean next(int indexInPlayQueue);

    boolean pause();

    boolean play();

    boolean prev();

    boolean resume();

    boolean seek(long microseconds);

    int setBalance(int balance);

    void setBass(long bass);

    void setPlaybackMode(PlaybackMode playbackMode);

    void setPlaybackObserver(PlaybackObserver observer);

    int setPlaybackRate(int playbackrate);

    void setRandom(boolean random);

    void setSubwooferLevel(long level);

    void setTreble(long treble);

    boolean setVolume(long volume, int index);

    boolean stop();

    boolean supportPlayAmazonToQueue();

    boolean toggleMute(int index);

    boolean togglePower();

    boolean volumeDown(long delta, int index);

    boolean volumeUp(long delta, int index);
}
