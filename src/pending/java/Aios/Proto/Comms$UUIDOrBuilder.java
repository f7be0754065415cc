package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import unnamed.Initializable;

/**
 * Read-only view shared by the message and its Builder; getters see the same field.
 */
public interface Comms$UUIDOrBuilder extends
        Initializable {

    String getValue();

    ByteString
    getValueBytes();
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
