/*
 * Read-only view shared by Playback$VolumeMuteStatus and its Builder, whose getters forward to the
 * message being built.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$VolumeMuteStatusOrBuilder extends MessageLiteOrBuilder {
    Playback$ChannelType getChannel();

    /**
     * Raw enum number, kept even when getChannel reports UNRECOGNIZED.
     */
    int getChannelValue();

    MessageLite getDefaultInstanceForType();

    boolean getMute();

    int getVolumeAbsolute();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
