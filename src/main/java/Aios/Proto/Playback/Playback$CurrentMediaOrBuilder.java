/*
 * Declares the read-only accessors for a current-media message, shared by the message and its
 * builder. It covers optional media and URI with presence checks, a stream token as text or bytes,
 * two integer timings, and repeated transport actions readable as enums or raw integers.
 */
package Aios.Proto.Playback;

import Aios.Proto.PlayQueue.PlayQueue$Media;
import Aios.Proto.PlayQueue.PlayQueue$URI;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$CurrentMediaOrBuilder extends MessageLiteOrBuilder{

    boolean hasMedia();

    PlayQueue$Media getMedia();

    boolean hasCurrentUri();

    PlayQueue$URI getCurrentUri();

    String getStreamToken();

    ByteString
    getStreamTokenBytes();

    int getStreamOffsetMsec();

    int getStartEpochSec();

    List<Playback$TransportAction> getTransportActionsList();

    int getTransportActionsCount();

    Playback$TransportAction getTransportActions(int index);

    List<Integer>
    getTransportActionsValueList();

    /**
     * Index must lie from 0 to getTransportActionsCount() minus one.
     */
    int getTransportActionsValue(int index);

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
