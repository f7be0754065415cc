package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface PlayQueue$SetResponseOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Never returns null: an unset field yields the default instance, so check hasResponse.
     */
    Comms$Response getResponse();

    PlayQueue$Revision getRevision();

    boolean hasResponse();

    boolean hasRevision();

    @Override // unnamed.Initializable
    boolean isInitialized();
}
