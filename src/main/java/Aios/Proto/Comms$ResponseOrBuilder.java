/*
 * Read accessors shared by Comms$Response and its Builder, so the result code and text can be read
 * from either.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$ResponseOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    /**
     * In Comms$Response, numbers without a constant read as UNRECOGNIZED, while getResultValue
     * keeps the raw number.
     */
    Comms$Response.Result getResult();

    int getResultValue();

    String getText();

    ByteString getTextBytes();

    @Override
    boolean isInitialized();
}
