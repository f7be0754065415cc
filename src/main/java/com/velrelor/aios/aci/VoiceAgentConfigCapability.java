package com.velrelor.aios.aci;

public interface VoiceAgentConfigCapability extends ConfigCapability {
    public enum VoiceAgent {
        UNKNOWN(0);

        private final int code;

        VoiceAgent(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum AgentState {
        UNKNOWN;
    }

    int setVoiceAgentConfigObserver(VoiceAgentConfigObserver observer);

    VoiceAgentConfigCapability.VoiceAgent getEnabledAgent();

    VoiceAgentConfigCapability.AgentState getAgentState(VoiceAgentConfigCapability.VoiceAgent agent);

    int signOutActiveAgent();
}
