package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

/**
 * Read accessors shared by Playback$Offset and its Builder.
 */
public interface Playback$OffsetOrBuilder extends Initializable {
    long getValue();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
