/*
 * Read accessors for major, minor and patch numbers, shared by Comms$SoftwareVersion and its
 * Builder; each reads 0 until set.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$SoftwareVersionOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    int getMajor();

    int getMinor();

    int getPatch();

    @Override
    boolean isInitialized();
}
