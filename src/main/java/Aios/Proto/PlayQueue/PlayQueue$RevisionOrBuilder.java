/*
 * Read view implemented by both the revision message and its builder.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$RevisionOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    /**
     * Yields 0 when never set or after clearing.
     */
    int getRevision();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
