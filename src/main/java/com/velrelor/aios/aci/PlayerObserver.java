package com.velrelor.aios.aci;

public interface PlayerObserver {
    void addPlayer(MediaPlayer arg0);

    void removePlayer(int arg0);

    void discoveryFailure(int arg0, int arg1, String arg2, String arg3, String arg4);

    void discoverySuccess(int arg0, String arg1, String arg2, String arg3);

    void discoveryStatus(String arg0);

    void discoverySession(int arg0, int arg1, int arg2);

    void discoveryMethodUpdated(MediaPlayer arg0, boolean arg1, boolean arg2);

    void logAnalyticsEvent(String arg0, String arg1);
}
