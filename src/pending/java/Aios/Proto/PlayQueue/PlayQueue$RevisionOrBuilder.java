package Aios.Proto.PlayQueue;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface PlayQueue$RevisionOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Returns 0 when the revision was never set or was cleared.
     */
    int getRevision();

    @Override // unnamed.Initializable
    boolean isInitialized();
}
