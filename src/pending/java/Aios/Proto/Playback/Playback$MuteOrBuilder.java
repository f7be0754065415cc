package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Playback$MuteOrBuilder extends Initializable{

    boolean getValue();

    /**
     * Raw channel number. getChannel maps unknown numbers to UNRECOGNIZED.
     */
    int getChannelValue();

    Playback$ChannelType getChannel();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
