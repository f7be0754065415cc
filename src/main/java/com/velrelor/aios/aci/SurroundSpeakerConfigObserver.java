package com.velrelor.aios.aci;

public interface SurroundSpeakerConfigObserver {
    void speakerUpdated(SurroundSpeakerConfigCapability.Speaker arg0);

    void speakerAdjustabilityChanged(SurroundSpeakerConfigCapability.Speaker arg0, boolean arg1);
}
