package Aios.Proto.PlayQueue;

import com.google.protobuf.MessageLite;

import java.util.List;

import unnamed.Initializable;

public interface PlayQueue$AddQueueOrBuilder extends Initializable {
    /**
     * Yields UNRECOGNIZED for stored numbers it does not know; getActionValue still returns the
     * raw number.
     */
    PlayQueue$AddQueueAction getAction();

    int getActionValue();

    MessageLite getDefaultInstanceForType();

    PlayQueue$Media getMedia(int index);

    int getMediaCount();

    List<PlayQueue$Media> getMediaList();

    int getPosition();

    @Override // unnamed.Initializable
    boolean isInitialized();
}
