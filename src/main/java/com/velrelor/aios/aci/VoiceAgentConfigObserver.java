package com.velrelor.aios.aci;

public interface VoiceAgentConfigObserver {
    void voiceAgentStatusChanged(VoiceAgentConfigCapability.VoiceAgent voiceAgent, VoiceAgentConfigCapability.AgentState agentState);
}
