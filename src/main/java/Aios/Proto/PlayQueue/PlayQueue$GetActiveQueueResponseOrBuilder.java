package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$GetActiveQueueResponseOrBuilder extends
        MessageLiteOrBuilder {

    MessageLite getDefaultInstanceForType();

    boolean hasResponse();
    /**
     * Never null: when unset this returns the default Comms$Response, so check hasResponse to tell
     * absent from empty.
     */
    Comms$Response getResponse();

    /**
     * @return The enum numeric value on the wire for queueType.
     */
    int getQueueTypeValue();
    /**
     * @return The queueType.
     */
    PlayQueue$QueueType getQueueType();

    @Override
    boolean isInitialized();
}
