/*
 * Read-only view shared by the field-less Comms$Empty message and its Builder.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$EmptyOrBuilder extends
        MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
