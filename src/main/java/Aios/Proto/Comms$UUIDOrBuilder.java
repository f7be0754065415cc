/*
 * Read-only view implemented by both the UUID message and its builder, exposing the single string
 * value as text or UTF-8 bytes.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$UUIDOrBuilder extends
        MessageLiteOrBuilder {

    String getValue();

    ByteString
    getValueBytes();
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
