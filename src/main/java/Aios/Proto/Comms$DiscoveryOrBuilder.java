/*
 * Read-only accessors that the discovery message and its builder both implement, so either can be
 * inspected the same way.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$DiscoveryOrBuilder extends MessageLiteOrBuilder {
    Comms$NetAddress getAddress();

    Comms$Discovery.Data getData();

    MessageLite getDefaultInstanceForType();

    Comms$Discovery.DeviceType getDeviceType();

    /**
     * Returns the raw stored number, still readable when getDeviceType maps it to UNRECOGNIZED.
     */
    int getDeviceTypeValue();

    boolean getUnregister();

    Comms$UUID getUuid();

    boolean hasAddress();

    boolean hasData();

    boolean hasUuid();

    @Override
    boolean isInitialized();
}
