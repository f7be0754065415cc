package Aios.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

/**
 * Shared by the message and its Builder; a cleared value reads 0.
 */
public interface Comms$LocalTimestampOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    long getValue();

    @Override
    boolean isInitialized();
}
