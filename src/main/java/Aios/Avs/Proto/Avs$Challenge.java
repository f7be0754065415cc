package Aios.Avs.Proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Avs$Challenge extends GeneratedMessageLite<Avs$Challenge, Avs$Challenge.Builder> implements Avs$ChallengeOrBuilder {
    private static final Avs$Challenge DEFAULT_INSTANCE;
    public static final int HASH_FIELD_NUMBER = 1;
    private static volatile Parser<Avs$Challenge> PARSER;
    private String hash_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Avs$Challenge, Avs$Challenge.Builder> implements Avs$ChallengeOrBuilder {
        private Builder() {
            super(Avs$Challenge.DEFAULT_INSTANCE);
        }

        public Builder clearHash() {
            copyOnWrite();
            this.instance.clearHash();
            return this;
        }

        @Override
        public String getHash() {
            return this.instance.getHash();
        }

        @Override
        public ByteString getHashBytes() {
            return this.instance.getHashBytes();
        }

        public Builder setHash(String value) {
            copyOnWrite();
            this.instance.setHash(value);
            return this;
        }

        public Builder setHashBytes(ByteString value) {
            copyOnWrite();
            this.instance.setHashBytes(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new Avs$Challenge();
        GeneratedMessageLite.registerDefaultInstance(Avs$Challenge.class, DEFAULT_INSTANCE);
    }

    private Avs$Challenge() {
    }

    private void clearHash() {
        this.hash_ = getDefaultInstance().getHash();
    }

    private void setHash(String value) {
        value.getClass();
        this.hash_ = value;
    }

    private void setHashBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.hash_ = value.toStringUtf8();
    }

    public static Avs$Challenge getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Avs$Challenge prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Avs$Challenge parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Challenge parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Challenge parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Challenge parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$Challenge parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Challenge parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$Challenge parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Challenge parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Challenge parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Challenge parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Challenge parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Challenge parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Avs$Challenge> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Avs$Challenge();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"hash_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Avs$Challenge> parser = PARSER;
                if (parser == null) {
                    synchronized (Avs$Challenge.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.raise();
                return null;
        }
    }

    @Override
    public String getHash() {
        return this.hash_;
    }

    @Override
    public ByteString getHashBytes() {
        return ByteString.copyFromUtf8(this.hash_);
    }
}
