package com.velrelor.aios.aci;

public interface TVConfigObserver {
    void arcConnectionChanged(boolean arg0, int arg1);

    void audioControlStatusChanged(boolean arg0, int arg1);

    void audioDelayChanged(int arg0);

    void cecStatusChanged(boolean arg0, int arg1);

    void dialogControlEnabledChanged(boolean arg0);

    void dialogControlLevelChanged(int arg0);

    void hdmiVolumeEvent(boolean arg0);

    void tvNightModeChanged(boolean arg0, boolean arg1);

    void remoteVolumeEvent(boolean arg0);

    void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode arg0);

    void tvConnected(TVConfigCapability.TVInput arg0, int arg1);

    void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance arg0, boolean arg1);

    void tvDisconnected(TVConfigCapability.TVInput arg0, int arg1);

    void irKeyRecorded(TVConfigCapability.IRKey arg0, int arg1);
}
