/*
 * Read view shared by the set-response message and its builder, pairing each nested field with a
 * presence check.
 */
package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$SetResponseOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    /**
     * Never null; an unset field yields the default instance.
     */
    Comms$Response getResponse();

    PlayQueue$Revision getRevision();

    boolean hasResponse();

    boolean hasRevision();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
