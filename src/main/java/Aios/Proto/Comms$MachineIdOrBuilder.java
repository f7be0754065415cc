/*
 * Read-only view implemented by Comms$MachineId and its Builder.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$MachineIdOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getValue();

    /**
     * In Comms$MachineId this encodes the string as UTF-8 into a new ByteString on every call.
     */
    ByteString getValueBytes();

    @Override
    boolean isInitialized();
}
