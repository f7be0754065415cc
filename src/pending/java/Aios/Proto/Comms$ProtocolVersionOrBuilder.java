package Aios.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Comms$ProtocolVersionOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Both read 0 until set, the number of CurrentVersion.UNKNOWN.
     */
    int getMajor();

    int getMinor();

    @Override
    boolean isInitialized();
}
