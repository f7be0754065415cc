/*
 * Read-only view shared by Playback$Volume and its Builder; absolute and delta share one slot, so
 * setting one replaces the other.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$VolumeOrBuilder extends MessageLiteOrBuilder {
    int getAbsolute();

    Playback$ChannelType getChannel();

    int getChannelValue();

    /**
     * Tells which of absolute or delta is set; the other's getter then returns 0.
     */
    Playback$Volume.DataCase getDataCase();

    MessageLite getDefaultInstanceForType();

    int getDelta();

    boolean hasAbsolute();

    boolean hasDelta();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
