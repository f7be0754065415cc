package com.velrelor.bridge;

/**
 * Receives the responses that the native parser reads from a speaker over the analog (audio)
 * channel. Results are passed as ordinals, so the constant order is the native order.
 */
public interface IActAnalogRespParserObserver {

    /** What the observer returns to the parser. */
    public enum TResult {
        RES_OK,
        RES_ERR
    }

    /** Acknowledgement of a command sent to the speaker. */
    public enum TAckResult {
        ACK_RES_SUCCESS,
        ACK_RES_FAILURE
    }

    /** Progress of the speaker joining the wireless network it was given. */
    public enum TSetWirelessProfileResult {
        SWP_RES_CONNECTING,
        SWP_RES_CONNECTED,
        SWP_RES_BAD_PASSPHRASE,
        SWP_RES_AP_NOT_FOUND,
        SWP_RES_IP_TIMEOUT,
        SWP_RES_ZEROCONF,
        SWP_RES_IDLE
    }

    TResult NotifyDiscovery(String modelName, String friendlyName, String macAddress);

    TResult NotifyDoneAck(String commandId, TAckResult result);

    TResult NotifyPingAck(String commandId, TAckResult result);

    TResult NotifySetFriendlyNameAck(String commandId, TAckResult result);

    TResult NotifySetWirelessProfileAck(String commandId, TAckResult result);

    TResult NotifySetWirelessProfileResult(TSetWirelessProfileResult result);
}
