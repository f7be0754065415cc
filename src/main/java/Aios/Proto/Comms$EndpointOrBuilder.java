package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by Comms$Endpoint and its Builder; getters return "" when unset, never null.
 */
public interface Comms$EndpointOrBuilder extends
        MessageLiteOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>string name = 2;</code>
     */
    String getName();

    /**
     * <code>string name = 2;</code>
     */
    ByteString
    getNameBytes();

    /**
     * <code>string type = 1;</code>
     */
    String getType();

    /**
     * <code>string type = 1;</code>
     */
    ByteString
    getTypeBytes();

    /**
     * Always true.
     */
    @Override
    boolean isInitialized();
}
