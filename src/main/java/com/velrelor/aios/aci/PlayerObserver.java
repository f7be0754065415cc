package com.velrelor.aios.aci;

public interface PlayerObserver {
    void addPlayer(MediaPlayer mediaPlayer);

    void removePlayer(int value);

    void discoveryFailure(int value1, int value2, String text1, String text2, String text3);

    void discoverySuccess(int value, String text1, String text2, String text3);

    void discoveryStatus(String text);

    void discoverySession(int value1, int value2, int value3);

    void discoveryMethodUpdated(MediaPlayer mediaPlayer, boolean flag1, boolean flag2);

    void logAnalyticsEvent(String text1, String text2);
}
