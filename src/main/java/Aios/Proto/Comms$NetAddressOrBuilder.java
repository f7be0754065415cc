/*
 * Read-only accessors shared by Comms$NetAddress and its Builder: a port plus an address that is
 * either an IPv4 int or IPv6 bytes, never both.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$NetAddressOrBuilder extends
        MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    Comms$NetAddress.IpAddrCase getIpAddrCase();

    int getIpv4();

    ByteString getIpv6();

    int getPort();

    boolean hasIpv4();

    boolean hasIpv6();

    @Override
    boolean isInitialized();
}
