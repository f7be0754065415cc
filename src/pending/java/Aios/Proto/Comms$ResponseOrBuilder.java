package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Comms$ResponseOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Returns UNRECOGNIZED when the stored number matches no Result constant; use getResultValue
     * for the raw number.
     */
    Comms$Response.Result getResult();

    int getResultValue();

    String getText();

    ByteString getTextBytes();

    @Override
    boolean isInitialized();
}
