package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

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

public final class PlayQueue$GetQueueSizeResponse extends
        GeneratedMessageLite<PlayQueue$GetQueueSizeResponse, PlayQueue$GetQueueSizeResponse.Builder> implements
        PlayQueue$GetQueueSizeResponseOrBuilder {
    private PlayQueue$GetQueueSizeResponse() {
    }
    private int bitField0_;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private Comms$Response response_;
    @Override
    public boolean hasResponse() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public Comms$Response getResponse() {
        return response_ == null ? Comms$Response.getDefaultInstance() : response_;
    }
    private void setResponse(Comms$Response value) {
        value.getClass();
        response_ = value;
        bitField0_ |= 0x00000001;
    }
    private void mergeResponse(Comms$Response value) {
        value.getClass();
        if (response_ != null &&
            response_ != Comms$Response.getDefaultInstance()) {
            response_ =
                    Comms$Response.newBuilder(response_).mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        bitField0_ |= 0x00000001;
    }
    private void clearResponse() {  response_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int QUEUE_SIZE_FIELD_NUMBER = 2;
    private int queueSize_;
    /**
     * @return The queueSize.
     */
    @Override
    public int getQueueSize() {
        return queueSize_;
    }
    /**
     * @param value The queueSize to set.
     */
    private void setQueueSize(int value) {
        queueSize_ = value;
    }
    private void clearQueueSize() {

        queueSize_ = 0;
    }

    public static PlayQueue$GetQueueSizeResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$GetQueueSizeResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PlayQueue$GetQueueSizeResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PlayQueue$GetQueueSizeResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PlayQueue$GetQueueSizeResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PlayQueue$GetQueueSizeResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                PlayQueue$GetQueueSizeResponse, Builder> implements
            PlayQueue$GetQueueSizeResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean hasResponse() {
            return instance.hasResponse();
        }
        @Override
        public Comms$Response getResponse() {
            return instance.getResponse();
        }
        public Builder setResponse(Comms$Response value) {
            copyOnWrite();
            instance.setResponse(value);
            return this;
            }
        public Builder setResponse(
                Comms$Response.Builder builderForValue) {
            copyOnWrite();
            instance.setResponse(builderForValue.build());
            return this;
        }
        public Builder mergeResponse(Comms$Response value) {
            copyOnWrite();
            instance.mergeResponse(value);
            return this;
        }
        public Builder clearResponse() {  copyOnWrite();
            instance.clearResponse();
            return this;
        }

        /**
         * @return The queueSize.
         */
        @Override
        public int getQueueSize() {
            return instance.getQueueSize();
        }
        /**
         * @param value The queueSize to set.
         * @return This builder for chaining.
         */
        public Builder setQueueSize(int value) {
            copyOnWrite();
            instance.setQueueSize(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearQueueSize() {
            copyOnWrite();
            instance.clearQueueSize();
            return this;
        }

    }
    // Runtime dispatch for instance creation, message layout and parser lookup.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayQueue$GetQueueSizeResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "bitField0_",
                    "response_",
                    "queueSize_",
                };
                String info =
                    "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000" +
                    "\u0002\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PlayQueue$GetQueueSizeResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (PlayQueue$GetQueueSizeResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<PlayQueue$GetQueueSizeResponse>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                UnsupportedOperations.unsupported();
                break;
            }
        }
        return null;
    }


    private static final PlayQueue$GetQueueSizeResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PlayQueue$GetQueueSizeResponse();
        GeneratedMessageLite.registerDefaultInstance(
                PlayQueue$GetQueueSizeResponse.class, DEFAULT_INSTANCE);
    }

    public static PlayQueue$GetQueueSizeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlayQueue$GetQueueSizeResponse> PARSER;

    public static Parser<PlayQueue$GetQueueSizeResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
