package com.velrelor.aios.aci;

public interface ServerObserver {
    void addServer(MediaServer mediaServer);

    void contentsChanged(MediaServer mediaServer);

    void discoveryFailure(int value1, int value2, String text1, String text2, String text3);

    void discoverySession(int value1, int value2, int value3);

    void discoveryStatus(String text);

    void discoverySuccess(int value, String text1, String text2, String text3);

    void removeServer(MediaServer mediaServer);
}
