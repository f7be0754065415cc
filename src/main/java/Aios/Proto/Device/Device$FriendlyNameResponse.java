package Aios.Proto.Device;

import Aios.Proto.Comms$FriendlyName;
import Aios.Proto.Comms$Response;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Device$FriendlyNameResponse extends GeneratedMessageLite<Device$FriendlyNameResponse, Device$FriendlyNameResponse.Builder> implements Device$FriendlyNameResponseOrBuilder {
    private static final Device$FriendlyNameResponse DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser<Device$FriendlyNameResponse> PARSER;
    public static final int RES_FIELD_NUMBER = 1;
    private int bitField0_;
    private Comms$FriendlyName name_;
    private Comms$Response res_;

    public static final class Builder extends GeneratedMessageLite.Builder<Device$FriendlyNameResponse, Device$FriendlyNameResponse.Builder> implements Device$FriendlyNameResponseOrBuilder {
        private Builder() {
            super(Device$FriendlyNameResponse.DEFAULT_INSTANCE);
        }

        public Builder clearName() {
            copyOnWrite();
            this.instance.clearName();
            return this;
        }

        public Builder clearRes() {
            copyOnWrite();
            this.instance.clearRes();
            return this;
        }

        @Override
        public Comms$FriendlyName getName() {
            return this.instance.getName();
        }

        @Override
        public Comms$Response getRes() {
            return this.instance.getRes();
        }

        @Override
        public boolean hasName() {
            return this.instance.hasName();
        }

        @Override
        public boolean hasRes() {
            return this.instance.hasRes();
        }

        public Builder mergeName(Comms$FriendlyName value) {
            copyOnWrite();
            this.instance.mergeName(value);
            return this;
        }

        public Builder mergeRes(Comms$Response value) {
            copyOnWrite();
            this.instance.mergeRes(value);
            return this;
        }

        public Builder setName(Comms$FriendlyName.Builder builderForValue) {
            copyOnWrite();
            this.instance.setName(builderForValue.build());
            return this;
        }

        public Builder setName(Comms$FriendlyName value) {
            copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        public Builder setRes(Comms$Response.Builder builderForValue) {
            copyOnWrite();
            this.instance.setRes(builderForValue.build());
            return this;
        }

        public Builder setRes(Comms$Response value) {
            copyOnWrite();
            this.instance.setRes(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new Device$FriendlyNameResponse();
        GeneratedMessageLite.registerDefaultInstance(Device$FriendlyNameResponse.class, DEFAULT_INSTANCE);
    }

    private Device$FriendlyNameResponse() {
    }

    private void clearName() {
        this.name_ = null;
        this.bitField0_ &= -3;
    }

    private void clearRes() {
        this.res_ = null;
        this.bitField0_ &= -2;
    }

    public static Device$FriendlyNameResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeName(Comms$FriendlyName value) {
        value.getClass();
        if (this.name_ == null || this.name_ == Comms$FriendlyName.getDefaultInstance()) {
            this.name_ = value;
        } else {
            this.name_ = Comms$FriendlyName.newBuilder(this.name_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void mergeRes(Comms$Response value) {
        value.getClass();
        if (this.res_ == null || this.res_ == Comms$Response.getDefaultInstance()) {
            this.res_ = value;
        } else {
            this.res_ = Comms$Response.newBuilder(this.res_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Device$FriendlyNameResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Device$FriendlyNameResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$FriendlyNameResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$FriendlyNameResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$FriendlyNameResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Device$FriendlyNameResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$FriendlyNameResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Device$FriendlyNameResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$FriendlyNameResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$FriendlyNameResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$FriendlyNameResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$FriendlyNameResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$FriendlyNameResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Device$FriendlyNameResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setName(Comms$FriendlyName value) {
        value.getClass();
        this.name_ = value;
        this.bitField0_ |= 2;
    }

    private void setRes(Comms$Response value) {
        value.getClass();
        this.res_ = value;
        this.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Device$FriendlyNameResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", new Object[]{"bitField0_", "res_", "name_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Device$FriendlyNameResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Device$FriendlyNameResponse.class) {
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
    public Comms$FriendlyName getName() {
        return this.name_ == null ? Comms$FriendlyName.getDefaultInstance() : this.name_;
    }

    @Override
    public Comms$Response getRes() {
        return this.res_ == null ? Comms$Response.getDefaultInstance() : this.res_;
    }

    @Override
    public boolean hasName() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasRes() {
        return (this.bitField0_ & 1) != 0;
    }
}
