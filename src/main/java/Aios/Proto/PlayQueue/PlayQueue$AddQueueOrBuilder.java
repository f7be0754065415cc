/*
 * Read-only view shared by the add-queue message and its builder: an action as an enum or raw int,
 * a position, and an indexed media list.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$AddQueueOrBuilder extends MessageLiteOrBuilder {
    PlayQueue$AddQueueAction getAction();

    int getActionValue();

    MessageLite getDefaultInstanceForType();

    PlayQueue$Media getMedia(int index);

    int getMediaCount();

    List<PlayQueue$Media> getMediaList();

    int getPosition();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
