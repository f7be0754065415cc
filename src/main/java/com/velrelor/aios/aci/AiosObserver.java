package com.velrelor.aios.aci;

public interface AiosObserver {
    void addAiosDevice(AiosDevice arg0);

    void discoveryFailure(int arg0, int arg1, String arg2, String arg3, String arg4);

    void discoveryMethodUpdated(AiosDevice arg0, boolean arg1, boolean arg2);

    void discoverySuccess(int arg0, String arg1, String arg2, String arg3);

    void errorStatusChanged(AiosDevice arg0, AiosDevice arg1, int arg2, int arg3, int arg4, Metadata arg5);

    void errorStatusChanged(int arg0);

    void errorStatusChangedCODD(AiosDevice arg0, int arg1, int arg2);

    void groupStatusChanged(AiosDevice arg0);

    void groupUpdatingChanged(AiosDevice arg0, boolean arg1);

    void mediaPlayerAttachedAios(AiosDevice arg0, MediaPlayer arg1);

    void removeAiosDevice(int arg0, int arg1);

    void userLog(String arg0);

    void zoneNameChanged(AiosDevice arg0);

    void zoneStatusChanged(AiosDevice arg0);

    void zoneVolumeChanged(AiosDevice arg0, long arg1, boolean arg2, boolean arg3);
}
