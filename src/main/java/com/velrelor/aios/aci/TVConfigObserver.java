package com.velrelor.aios.aci;

public interface TVConfigObserver {
    void arcConnectionChanged(boolean flag, int value);

    void audioControlStatusChanged(boolean flag, int value);

    void audioDelayChanged(int value);

    void cecStatusChanged(boolean flag, int value);

    void dialogControlEnabledChanged(boolean flag);

    void dialogControlLevelChanged(int value);

    void hdmiVolumeEvent(boolean flag);

    void tvNightModeChanged(boolean flag1, boolean flag2);

    void remoteVolumeEvent(boolean flag);

    void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode tVBilingualMode);

    void tvConnected(TVConfigCapability.TVInput tVInput, int value);

    void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance dialogueEnhance, boolean flag);

    void tvDisconnected(TVConfigCapability.TVInput tVInput, int value);

    void irKeyRecorded(TVConfigCapability.IRKey iRKey, int value);
}
