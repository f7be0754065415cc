package com.velrelor.aios.aci;

public interface VoiceAgentConfigObserver {
    void voiceAgentStatusChanged(VoiceAgentConfigCapability.VoiceAgent arg0, VoiceAgentConfigCapability.AgentState arg1);
}
