package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Playback$VolumeMuteStatusOrBuilder extends Initializable {
    /**
     * Channel numbers with no matching constant return UNRECOGNIZED; getChannelValue keeps the raw
     * number.
     */
    Playback$ChannelType getChannel();

    int getChannelValue();

    MessageLite getDefaultInstanceForType();

    boolean getMute();

    int getVolumeAbsolute();

    @Override // unnamed.Initializable
    boolean isInitialized();
}
