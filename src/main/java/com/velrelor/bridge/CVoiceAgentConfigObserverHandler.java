/*
 * Moves voice-agent status changes through CallbackMessageService. voiceAgentStatusChanged packs
 * the observer and two raw ints into a message laid out as [this class, "dispatchCallbacks", event
 * ordinal, observer, {agent, state}]. dispatchCallbacks reads slot 2 and calls
 * onVoiceAgentStatusChanged, which turns the ints into enums by ordinal and notifies the observer,
 * so both sides must keep that layout.
 */
package com.velrelor.bridge;

public class CVoiceAgentConfigObserverHandler {

  private static final String callbackDispatcher = "dispatchCallbacks";

  private enum VoiceAgentStatusEvent {
    VOICE_AGENT_STATUS_CHANGED
  }

  public static void dispatchCallbacks(Object[] messages) {
    int event = (Integer) messages[2];
    // Any other event value is ignored.
    if(event == VoiceAgentStatusEvent.VOICE_AGENT_STATUS_CHANGED.ordinal())
    {
      onVoiceAgentStatusChanged(messages);
    }
  }

  public static void onVoiceAgentStatusChanged(Object[] messages) {
    com.velrelor.aios.aci.VoiceAgentConfigObserver observer = (com.velrelor.aios.aci.VoiceAgentConfigObserver) messages[3];
    Object[] data = (Object[]) messages[4];
    int agentOrd = (Integer)data[0];
    int agentStateOrd = (Integer)data[1];
    com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent agent = com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent.values()[agentOrd];
    com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState agentState = com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState.values()[agentStateOrd];
    observer.voiceAgentStatusChanged(agent, agentState);
  }

  public static void voiceAgentStatusChanged(com.velrelor.aios.aci.VoiceAgentConfigObserver observer, int agent, int newState) {
    com.velrelor.aci.services.CallbackMessageService service = com.velrelor.aci.services.CallbackMessageService.getInstance();
    // Without a service instance the change is dropped and the observer is never told.
    if(service != null) {
      service.postMessage(new Object[] {com.velrelor.bridge.CVoiceAgentConfigObserverHandler.class, callbackDispatcher, VoiceAgentStatusEvent.VOICE_AGENT_STATUS_CHANGED.ordinal(), observer, new Object[] {agent, newState}});
    }
  }
}
