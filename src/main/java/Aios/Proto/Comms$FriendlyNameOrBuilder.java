/*
 * Read access to the one string field, value (1), shared by Comms$FriendlyName and its Builder,
 * whose getters read through to the instance it wraps.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$FriendlyNameOrBuilder extends
        MessageLiteOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>string value = 1;</code>
     */
    String getValue();

    /**
     * <code>string value = 1;</code>
     */
    ByteString
    getValueBytes();

    @Override
    boolean isInitialized();
}
