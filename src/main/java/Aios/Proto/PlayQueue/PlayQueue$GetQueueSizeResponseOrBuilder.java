/*
 * Read-only accessors shared by the queue-size response message and its builder, so code can read
 * either one the same way.
 */
package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$GetQueueSizeResponseOrBuilder extends
        MessageLiteOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * Only hasResponse tells an unset response apart, since getResponse then returns the default
     * instance instead of null.
     */
    boolean hasResponse();
    Comms$Response getResponse();

    /**
     * @return The queueSize.
     */
    int getQueueSize();

    @Override
    boolean isInitialized();
}
