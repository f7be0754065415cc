package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Playback$VolumeOrBuilder extends Initializable {
    /**
     * Absolute and delta share one slot; whichever is not set reads as 0.
     */
    int getAbsolute();

    Playback$ChannelType getChannel();

    int getChannelValue();

    Playback$Volume.DataCase getDataCase();

    MessageLite getDefaultInstanceForType();

    int getDelta();

    boolean hasAbsolute();

    boolean hasDelta();

    @Override // unnamed.Initializable
    boolean isInitialized();
}
