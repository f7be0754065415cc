/*
 * Read-only accessors shared by the Offset message and its builder, exposing the single long
 * value.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$OffsetOrBuilder extends MessageLiteOrBuilder {
    long getValue();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
