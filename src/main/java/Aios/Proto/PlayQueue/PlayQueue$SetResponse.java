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

import unnamed.UnsupportedOperations;
import com.google.protobuf.Parser;

public final class PlayQueue$SetResponse extends GeneratedMessageLite<PlayQueue$SetResponse, PlayQueue$SetResponse.Builder> implements PlayQueue$SetResponseOrBuilder {
    private static final PlayQueue$SetResponse DEFAULT_INSTANCE;
    private static volatile Parser<PlayQueue$SetResponse> PARSER = null;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    public static final int REVISION_FIELD_NUMBER = 2;
    private int bitField0_;
    private Comms$Response response_;
    private PlayQueue$Revision revision_;

    private PlayQueue$SetResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$SetResponse, Builder> implements PlayQueue$SetResponseOrBuilder {
        private Builder() {
            super(PlayQueue$SetResponse.DEFAULT_INSTANCE);
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
        public boolean hasResponse() {
            return this.instance.hasResponse();
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
        public Comms$Response getResponse() {
            return this.instance.getResponse();
        }

        public Builder setResponse(Comms$Response value) {
            copyOnWrite();
            this.instance.setResponse(value);
            return this;
        }

        public Builder setResponse(Comms$Response.Builder builderForValue) {
            copyOnWrite();
            this.instance.setResponse(builderForValue.build());
            return this;
        }

        public Builder mergeResponse(Comms$Response value) {
            copyOnWrite();
            this.instance.mergeResponse(value);
            return this;
        }

        public Builder clearResponse() {
            copyOnWrite();
            this.instance.clearResponse();
            return this;
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
        public boolean hasRevision() {
            return this.instance.hasRevision();
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
        public PlayQueue$Revision getRevision() {
            return this.instance.getRevision();
        }

        public Builder setRevision(PlayQueue$Revision value) {
            copyOnWrite();
            this.instance.setRevision(value);
            return this;
        }

        public Builder setRevision(PlayQueue$Revision.Builder builderForValue) {
            copyOnWrite();
            this.instance.setRevision(builderForValue.build());
            return this;
        }

        public Builder mergeRevision(PlayQueue$Revision value) {
            copyOnWrite();
            this.instance.mergeRevision(value);
            return this;
        }

        public Builder clearRevision() {
            copyOnWrite();
            this.instance.clearRevision();
            return this;
        }
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
    public boolean hasResponse() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
    public Comms$Response getResponse() {
        Comms$Response comms$Response = this.response_;
        return comms$Response == null ? Comms$Response.getDefaultInstance() : comms$Response;
    }

    private void setResponse(Comms$Response value) {
        value.getClass();
        this.response_ = value;
        this.bitField0_ |= 1;
    }

    private void mergeResponse(Comms$Response value) {
        value.getClass();
        Comms$Response comms$Response = this.response_;
        if (comms$Response == null || comms$Response == Comms$Response.getDefaultInstance()) {
            this.response_ = value;
        } else {
            this.response_ = Comms$Response.newBuilder(this.response_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void clearResponse() {
        this.response_ = null;
        this.bitField0_ &= -2;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
    public boolean hasRevision() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$SetResponseOrBuilder
    public PlayQueue$Revision getRevision() {
        PlayQueue$Revision playQueue$Revision = this.revision_;
        return playQueue$Revision == null ? PlayQueue$Revision.getDefaultInstance() : playQueue$Revision;
    }

    private void setRevision(PlayQueue$Revision value) {
        value.getClass();
        this.revision_ = value;
        this.bitField0_ |= 2;
    }

    private void mergeRevision(PlayQueue$Revision value) {
        value.getClass();
        PlayQueue$Revision playQueue$Revision = this.revision_;
        if (playQueue$Revision == null || playQueue$Revision == PlayQueue$Revision.getDefaultInstance()) {
            this.revision_ = value;
        } else {
            this.revision_ = PlayQueue$Revision.newBuilder(this.revision_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void clearRevision() {
        this.revision_ = null;
        this.bitField0_ &= -3;
    }

    public static PlayQueue$SetResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$SetResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$SetResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$SetResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$SetResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$SetResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$SetResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$SetResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$SetResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$SetResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$SetResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$SetResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PlayQueue$SetResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlayQueue$SetResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Field layout descriptor read by the lite runtime
                Object[] objects = {"bitField0_", "response_", "revision_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1009\0\u0002\u1009\u0001", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<PlayQueue$SetResponse> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (PlayQueue$SetResponse.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                UnsupportedOperations.raise();
                break;
        }
        return null;
    }

    public static PlayQueue$SetResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PlayQueue$SetResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        PlayQueue$SetResponse playQueue$SetResponse = new PlayQueue$SetResponse();
        DEFAULT_INSTANCE = playQueue$SetResponse;
        GeneratedMessageLite.registerDefaultInstance(PlayQueue$SetResponse.class, playQueue$SetResponse);
    }
}
