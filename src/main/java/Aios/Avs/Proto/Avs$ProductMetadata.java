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

public final class Avs$ProductMetadata extends GeneratedMessageLite<Avs$ProductMetadata, Avs$ProductMetadata.Builder> implements Avs$ProductMetadataOrBuilder {
    public static final int CODE_CHALLENGE_FIELD_NUMBER = 3;
    public static final int DEVICE_SERIAL_NUMBER_FIELD_NUMBER = 2;
    private static final Avs$ProductMetadata DEFAULT_INSTANCE = new Avs$ProductMetadata();
    private static volatile Parser<Avs$ProductMetadata> PARSER = null;
    public static final int PRODUCT_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private Avs$Challenge codeChallenge_;
    private String deviceSerialNumber_ = "";
    private String productId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Avs$ProductMetadata, Builder> implements Avs$ProductMetadataOrBuilder {
        private Builder() {
            super(Avs$ProductMetadata.defaultInstance());
        }

        public Builder clearCodeChallenge() {
            copyOnWrite();
            Avs$ProductMetadata.clearCodeChallengeOf(instance);
            return this;
        }

        public Builder clearDeviceSerialNumber() {
            copyOnWrite();
            Avs$ProductMetadata.clearDeviceSerialNumberOf(instance);
            return this;
        }

        public Builder clearProductId() {
            copyOnWrite();
            Avs$ProductMetadata.clearProductIdOf(instance);
            return this;
        }

        @Override
        public Avs$Challenge getCodeChallenge() {
            return instance.getCodeChallenge();
        }

        @Override
        public String getDeviceSerialNumber() {
            return instance.getDeviceSerialNumber();
        }

        @Override
        public ByteString getDeviceSerialNumberBytes() {
            return instance.getDeviceSerialNumberBytes();
        }

        @Override
        public String getProductId() {
            return instance.getProductId();
        }

        @Override
        public ByteString getProductIdBytes() {
            return instance.getProductIdBytes();
        }

        @Override
        public boolean hasCodeChallenge() {
            return instance.hasCodeChallenge();
        }

        public Builder mergeCodeChallenge(Avs$Challenge value) {
            copyOnWrite();
            Avs$ProductMetadata.mergeCodeChallengeOf(instance, value);
            return this;
        }

        public Builder setCodeChallenge(Avs$Challenge.Builder builderForValue) {
            copyOnWrite();
            Avs$ProductMetadata.setCodeChallengeOf(instance, builderForValue.build());
            return this;
        }

        public Builder setCodeChallenge(Avs$Challenge value) {
            copyOnWrite();
            Avs$ProductMetadata.setCodeChallengeOf(instance, value);
            return this;
        }

        public Builder setDeviceSerialNumber(String value) {
            copyOnWrite();
            Avs$ProductMetadata.setDeviceSerialNumberOf(instance, value);
            return this;
        }

        public Builder setDeviceSerialNumberBytes(ByteString value) {
            copyOnWrite();
            Avs$ProductMetadata.setDeviceSerialNumberBytesOf(instance, value);
            return this;
        }

        public Builder setProductId(String value) {
            copyOnWrite();
            Avs$ProductMetadata.setProductIdOf(instance, value);
            return this;
        }

        public Builder setProductIdBytes(ByteString value) {
            copyOnWrite();
            Avs$ProductMetadata.setProductIdBytesOf(instance, value);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Avs$ProductMetadata.class, DEFAULT_INSTANCE);
    }

    private Avs$ProductMetadata() {
    }

    static void clearCodeChallengeOf(Avs$ProductMetadata instance) {
        instance.clearCodeChallenge();
    }

    static void clearDeviceSerialNumberOf(Avs$ProductMetadata instance) {
        instance.clearDeviceSerialNumber();
    }

    static void clearProductIdOf(Avs$ProductMetadata instance) {
        instance.clearProductId();
    }

    private void clearCodeChallenge() {
        this.codeChallenge_ = null;
        this.bitField0_ &= -2;
    }

    private void clearDeviceSerialNumber() {
        this.deviceSerialNumber_ = getDefaultInstance().getDeviceSerialNumber();
    }

    private void clearProductId() {
        this.productId_ = getDefaultInstance().getProductId();
    }

    static void mergeCodeChallengeOf(Avs$ProductMetadata instance, Avs$Challenge value) {
        instance.mergeCodeChallenge(value);
    }

    static void setCodeChallengeOf(Avs$ProductMetadata instance, Avs$Challenge value) {
        instance.setCodeChallenge(value);
    }

    static void setDeviceSerialNumberOf(Avs$ProductMetadata instance, String value) {
        instance.setDeviceSerialNumber(value);
    }

    static void setDeviceSerialNumberBytesOf(Avs$ProductMetadata instance, ByteString value) {
        instance.setDeviceSerialNumberBytes(value);
    }

    static void setProductIdOf(Avs$ProductMetadata instance, String value) {
        instance.setProductId(value);
    }

    static void setProductIdBytesOf(Avs$ProductMetadata instance, ByteString value) {
        instance.setProductIdBytes(value);
    }

    static Avs$ProductMetadata defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Avs$ProductMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Avs$ProductMetadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void mergeCodeChallenge(Avs$Challenge value) {
        value.getClass();
        if (this.codeChallenge_ == null || this.codeChallenge_ == Avs$Challenge.getDefaultInstance()) {
            this.codeChallenge_ = value;
        } else {
            this.codeChallenge_ = Avs$Challenge.newBuilder(this.codeChallenge_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setCodeChallenge(Avs$Challenge value) {
        value.getClass();
        this.codeChallenge_ = value;
        this.bitField0_ |= 1;
    }

    private void setDeviceSerialNumber(String value) {
        value.getClass();
        this.deviceSerialNumber_ = value;
    }

    private void setDeviceSerialNumberBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.deviceSerialNumber_ = value.toStringUtf8();
    }

    private void setProductId(String value) {
        value.getClass();
        this.productId_ = value;
    }

    private void setProductIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.productId_ = value.toStringUtf8();
    }

    @Override
    public Avs$Challenge getCodeChallenge() {
        return this.codeChallenge_ == null ? Avs$Challenge.getDefaultInstance() : this.codeChallenge_;
    }

    @Override
    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber_;
    }

    @Override
    public ByteString getDeviceSerialNumberBytes() {
        return ByteString.copyFromUtf8(this.deviceSerialNumber_);
    }

    @Override
    public String getProductId() {
        return this.productId_;
    }

    @Override
    public ByteString getProductIdBytes() {
        return ByteString.copyFromUtf8(this.productId_);
    }

    @Override
    public boolean hasCodeChallenge() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Avs$ProductMetadata();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout consumed by the protobuf runtime.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u1009\u0000", new Object[]{"bitField0_", "productId_", "deviceSerialNumber_", "codeChallenge_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Avs$ProductMetadata> tmp = PARSER;
                if (tmp == null) {
                    synchronized (Avs$ProductMetadata.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.raise();
                return null;
        }
    }

    public static Builder newBuilder(Avs$ProductMetadata prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Avs$ProductMetadata parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$ProductMetadata parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$ProductMetadata parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$ProductMetadata parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$ProductMetadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$ProductMetadata parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$ProductMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$ProductMetadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$ProductMetadata parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$ProductMetadata parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$ProductMetadata parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$ProductMetadata parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
