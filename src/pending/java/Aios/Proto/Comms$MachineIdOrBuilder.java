package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Comms$MachineIdOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Never null; setValue rejects null.
     */
    String getValue();

    /**
     * UTF-8 bytes of getValue, copied on each call.
     */
    ByteString getValueBytes();

    @Override
    boolean isInitialized();
}
