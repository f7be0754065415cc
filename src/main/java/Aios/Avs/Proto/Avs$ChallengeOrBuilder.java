package Aios.Avs.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Avs$ChallengeOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getHash();

    ByteString getHashBytes();

    @Override
    boolean isInitialized();
}
