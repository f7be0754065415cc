/*
 * Read-only view that both the GetResponse message and its Builder implement, so callers can read
 * either one the same way.
 */
package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$GetResponseOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    int getCount();

    PlayQueue$Media getMedia(int i);

    int getMediaCount();

    List<PlayQueue$Media> getMediaList();

    Comms$Response getResponse();

    PlayQueue$Revision getRevision();

    int getStart();

    int getTotal();

    /**
     * Presence flag; getResponse returns a default instance when this is false.
     */
    boolean hasResponse();

    boolean hasRevision();

    @Override
    boolean isInitialized();
}
