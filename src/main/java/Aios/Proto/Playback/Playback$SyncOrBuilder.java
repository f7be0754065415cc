/*
 * Declares the read-only accessors that both Playback$Sync and its Builder implement, so callers
 * can read type, syncer, syncee, both sequence numbers and the timestamp from either.
 */
package Aios.Proto.Playback;

import Aios.Proto.Comms$UUID;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$SyncOrBuilder extends MessageLiteOrBuilder {
    int getTypeValue();

    Playback$Sync.Type getType();

    boolean hasSyncer();

    Comms$UUID getSyncer();

    boolean hasSyncee();

    Comms$UUID getSyncee();

    int getSeq1();

    int getSeq2();

    long getTimestamp();

    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
