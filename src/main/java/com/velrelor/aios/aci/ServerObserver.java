package com.velrelor.aios.aci;

public interface ServerObserver {
    void addServer(MediaServer arg0);

    void contentsChanged(MediaServer arg0);

    void discoveryFailure(int arg0, int arg1, String arg2, String arg3, String arg4);

    void discoverySession(int arg0, int arg1, int arg2);

    void discoveryStatus(String arg0);

    void discoverySuccess(int arg0, String arg1, String arg2, String arg3);

    void removeServer(MediaServer arg0);
}
