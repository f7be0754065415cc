/*
 * Read-only accessors shared by the playback state message and its builder, giving the transport
 * state and repeated actions both as enum constants and raw wire numbers.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$StateOrBuilder extends MessageLiteOrBuilder {
    /**
     * The shown implementations return UNRECOGNIZED for numbers with no matching constant.
     */
    Playback$Command.Type getActions(int i);

    int getActionsCount();

    List<Playback$Command.Type> getActionsList();

    int getActionsValue(int i);

    List<Integer> getActionsValueList();

    MessageLite getDefaultInstanceForType();

    Playback$State.TransportState getTransportState();

    int getTransportStateValue();

    @Override
    boolean isInitialized();
}
