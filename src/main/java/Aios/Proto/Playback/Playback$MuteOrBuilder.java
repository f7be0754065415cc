/*
 * Read-only accessors for the mute message's flag and its channel, which is readable as a raw
 * number or an enum.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$MuteOrBuilder extends MessageLiteOrBuilder{

    boolean getValue();

    int getChannelValue();

    Playback$ChannelType getChannel();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
