/*
 * Declares the reads for a message record: a sequence number, response and error flags, a value
 * from getMessageTypesCase, and many nested payloads such as connect, event, heartbeat and
 * profiling data. Each payload getter is paired with a has method, so a caller can test for a
 * payload before reading it.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$MessageInfoOrBuilder extends MessageLiteOrBuilder {
    Comms$MessageInfo.Action getAction();

    Comms$MessageInfo.AsnMsg getAsnMsg();

    Comms$MessageInfo.ChannelOp getChannelOp();

    Comms$MessageInfo.CloudProtocol getCloud();

    Comms$MessageInfo.Connect getConnect();

    MessageLite getDefaultInstanceForType();

    Comms$MessageInfo.EPList getEpList();

    Comms$MessageInfo.EPUpdate getEpUpdate();

    Comms$MessageInfo.Event getEvent();

    Comms$MessageInfo.CloudForward getForward();

    Comms$Empty getHeartbeat();

    Comms$MessageInfo.DeviceInit getInit();

    /**
     * This flag and getIsResponse have no has method, so a caller cannot tell an unset flag from
     * false.
     */
    boolean getIsError();

    boolean getIsResponse();

    Comms$MessageInfo.LocalProtocol getLocal();

    /**
     * Gives one enum value to switch on instead of calling each has method in turn.
     */
    Comms$MessageInfo.MessageTypesCase getMessageTypesCase();

    Comms$MessageInfo.NexusControl getNexusControl();

    Comms$MessageInfo.Profiling getProfile();

    Comms$MessageInfo.RemoteAction getRemoteAction();

    int getSeq();

    Comms$MessageInfo.StateRequest getStateReq();

    Comms$MessageInfo.Unsubscribe getUnsubscribe();

    boolean hasAction();

    boolean hasAsnMsg();

    boolean hasChannelOp();

    boolean hasCloud();

    boolean hasConnect();

    boolean hasEpList();

    boolean hasEpUpdate();

    boolean hasEvent();

    boolean hasForward();

    boolean hasHeartbeat();

    boolean hasInit();

    boolean hasLocal();

    boolean hasNexusControl();

    boolean hasProfile();

    boolean hasRemoteAction();

    boolean hasStateReq();

    boolean hasUnsubscribe();

    @Override
    boolean isInitialized();
}
