package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Playback$DuckingOrBuilder extends Initializable{

    /**
     * Reads zero both when unset and after clearValue.
     */
    int getValue();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
