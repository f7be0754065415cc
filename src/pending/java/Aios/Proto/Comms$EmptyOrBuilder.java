package Aios.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

/**
 * Implemented by Comms$Empty and its Builder.
 */
public interface Comms$EmptyOrBuilder extends
        Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Always true: no fields.
     */
    @Override
    boolean isInitialized();
}
