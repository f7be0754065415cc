/*
 * Major and minor version getters shared by Comms$ProtocolVersion and its Builder, which delegates
 * reads to its wrapped message.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$ProtocolVersionOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    int getMajor();

    int getMinor();

    @Override
    boolean isInitialized();
}
