/*
 * Read-only accessor for the ducking message's single integer value, shared with its builder.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$DuckingOrBuilder extends MessageLiteOrBuilder{

    int getValue();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
