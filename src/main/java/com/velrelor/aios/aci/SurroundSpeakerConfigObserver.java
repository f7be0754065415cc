package com.velrelor.aios.aci;

public interface SurroundSpeakerConfigObserver {
    void speakerUpdated(SurroundSpeakerConfigCapability.Speaker speaker);

    void speakerAdjustabilityChanged(SurroundSpeakerConfigCapability.Speaker speaker, boolean flag);
}
