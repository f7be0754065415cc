/*
 * Read-only view shared by the friendly-name response message and its builder, exposing a result
 * and a name.
 */
package Aios.Proto.Device;

import Aios.Proto.Comms$FriendlyName;
import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Device$FriendlyNameResponseOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    Comms$FriendlyName getName();

    Comms$Response getRes();

    /**
     * Presence comes from a set bit, so a name equal to its default still counts as present.
     */
    boolean hasName();

    boolean hasRes();

    @Override
    boolean isInitialized();
}
