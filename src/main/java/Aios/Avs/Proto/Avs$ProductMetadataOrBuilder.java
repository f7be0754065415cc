/*
 * Read-only accessors shared by the product metadata message and its builder: two string fields,
 * each also readable as UTF-8 bytes, plus a challenge.
 */
package Aios.Avs.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Avs$ProductMetadataOrBuilder extends MessageLiteOrBuilder {
    Avs$Challenge getCodeChallenge();

    MessageLite getDefaultInstanceForType();

    String getDeviceSerialNumber();

    ByteString getDeviceSerialNumberBytes();

    String getProductId();

    ByteString getProductIdBytes();

    /**
     * True only after a challenge is set or merged; otherwise getCodeChallenge returns the
     * challenge default instance.
     */
    boolean hasCodeChallenge();

    @Override
    boolean isInitialized();
}
