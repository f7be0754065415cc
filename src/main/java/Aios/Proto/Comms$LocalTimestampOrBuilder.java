/*
 * Read-only view shared by Comms$LocalTimestamp and its Builder, which both implement it.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$LocalTimestampOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    /**
     * Returns 0 after clearValue.
     */
    long getValue();

    @Override
    boolean isInitialized();
}
