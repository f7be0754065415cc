/*
 * Wraps a native voice-agent capability handle for a configurable device and turns native int
 * results into enum constants by using them as indexes into each enum's values() array. When the
 * handle is zero, each wrapper falls back to a fixed default: UNKNOWN, null, 0 or the
 * INVALID_NULL_ARG code, depending on the method. discard frees the native object only when this
 * instance owns it.
 */
package com.velrelor.bridge;

/**
  * @class
  *   Bridge to the native voice agent capability of a configurable device.
  */
public class CVoiceAgentConfigCapability extends com.velrelor.bridge.CConfigCapability implements com.velrelor.aios.aci.VoiceAgentConfigCapability, com.velrelor.bridge.InternalObject {

  private boolean owner;
  private long internalObject;

  private static native long initializeObject(long internalObject, boolean isStorage);

  public CVoiceAgentConfigCapability(long internalObject, boolean isStorage) {
    super(internalObject, false);
    this.internalObject = internalObject;
    this.owner = isStorage;
  }

  public CVoiceAgentConfigCapability(boolean hasObject, boolean isStorage) {
    // hasObject becomes owner; isStorage only reaches initializeObject.
    this(initializeObject(0L, isStorage), hasObject);
  }

  public CVoiceAgentConfigCapability() {
    // Creates and owns a new native object made with isStorage true.
    this(true, true);
  }

  public CVoiceAgentConfigCapability(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    // A handle marked uninitialized is first passed through initializeObject, and the returned
    // handle is kept.
    this(getInternalObject(initializedObject, hasObject, isStorage, initialized), hasObject);
  }

  private static long getInternalObject(long initializedObject, boolean hasObject, boolean isStorage, boolean initialized) {
    if(!initialized) {
      return initializeObject(initializedObject, isStorage);
    }
    return initializedObject;
  }

  public long getInternalObject() {
    return internalObject;
  }

  /**
   * Only this class's field changes; the handle given to CConfigCapability at construction stays
   * as it was.
   */
  public void setInternalObject(long internalObject) {
    this.internalObject = internalObject;
  }

  public int setVoiceAgentConfigObserver(com.velrelor.aios.aci.VoiceAgentConfigObserver observer) {
    int result = com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
    if(internalObject != 0) {
      result = this.setVoiceAgentConfigObserver(internalObject, observer);
    }
    return result;
  }

  private native int setVoiceAgentConfigObserver(long internalObject, com.velrelor.aios.aci.VoiceAgentConfigObserver observer);

  /**
   * The native int indexes VoiceAgent.values() directly, so 1 gives the second constant and a
   * value outside the array throws ArrayIndexOutOfBoundsException.
   */
  public com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent getEnabledAgent() {
    com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent result = com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent.UNKNOWN;
    if(internalObject != 0) {
      int ord = this.getEnabledAgent(internalObject);
      result = com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent.values()[ord];
    }
    return result;
  }

  private native int getEnabledAgent(long internalObject);

  public com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState getAgentState(com.velrelor.aios.aci.VoiceAgentConfigCapability.VoiceAgent agent) {
    com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState result = com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState.UNKNOWN;
    if(internalObject != 0) {
      // The agent is sent as its getValue() int, while the answer is read back as an AgentState
      // ordinal; a null agent throws NullPointerException.
      int ord = this.getAgentState(internalObject, agent.getValue());
      result = com.velrelor.aios.aci.VoiceAgentConfigCapability.AgentState.values()[ord];
    }
    return result;
  }

  private native int getAgentState(long internalObject, int agent);

  public int signOutActiveAgent() {
    // Starts at 0 rather than INVALID_NULL_ARG, so a missing handle returns 0.
    int result = 0;
    if(internalObject != 0) {
      result = this.signOutActiveAgent(internalObject);
    }
    return result;
  }

  private native int signOutActiveAgent(long internalObject);

  public com.velrelor.aios.aci.ConfigDevice.Capabilities getCapabilityType() {
    if(internalObject != 0) {
      int ord = this.getCapabilityType(internalObject);
      // A native result of 0 or below gives null, as does a zero handle; for example, 2 maps to
      // Capabilities.values()[2].
      if(ord > 0) {
        return com.velrelor.aios.aci.ConfigDevice.Capabilities.values()[ord];
      }
    }
    return null;
  }

  private native int getCapabilityType(long internalObject);

  /**
   * Clears the handle after deleting, so a second call does nothing.
   */
  public void discard() {
    if((internalObject != 0) && owner) {
      deleteObject(internalObject);
      internalObject = 0;
    }
  }

  private native void deleteObject(long internalObject);
}
