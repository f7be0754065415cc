package Aios.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Comms$SoftwareVersionOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Zero when the field was never set.
     */
    int getMajor();

    int getMinor();

    int getPatch();

    @Override
    boolean isInitialized();
}
