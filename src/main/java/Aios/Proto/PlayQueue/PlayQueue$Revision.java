package Aios.Proto.PlayQueue;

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

public final class PlayQueue$Revision extends GeneratedMessageLite<PlayQueue$Revision, PlayQueue$Revision.Builder> implements PlayQueue$RevisionOrBuilder {
    private static final PlayQueue$Revision DEFAULT_INSTANCE;
    public static final int REVISION_FIELD_NUMBER = 1;
    private static volatile Parser<PlayQueue$Revision> PARSER;
    private int revision_;

    private PlayQueue$Revision() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$Revision, Builder> implements PlayQueue$RevisionOrBuilder {
        private Builder() {
            super(PlayQueue$Revision.DEFAULT_INSTANCE);
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$RevisionOrBuilder
        public int getRevision() {
            return this.instance.getRevision();
        }

        public Builder setRevision(int value) {
            copyOnWrite();
            this.instance.setRevision(value);
            return this;
        }

        public Builder clearRevision() {
            copyOnWrite();
            this.instance.clearRevision();
            return this;
        }
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$RevisionOrBuilder
    public int getRevision() {
        return this.revision_;
    }

    private void setRevision(int value) {
        this.revision_ = value;
    }

    private void clearRevision() {
        this.revision_ = 0;
    }

    public static PlayQueue$Revision parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Revision parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$Revision parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Revision parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$Revision parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Revision parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$Revision parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Revision parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$Revision parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Revision parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$Revision parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Revision parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PlayQueue$Revision prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlayQueue$Revision();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // Field layout descriptor read by the lite runtime
                Object[] objects = {"revision_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u000b", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<PlayQueue$Revision> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (PlayQueue$Revision.class) {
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

    public static PlayQueue$Revision getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PlayQueue$Revision> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        PlayQueue$Revision playQueue$Revision = new PlayQueue$Revision();
        DEFAULT_INSTANCE = playQueue$Revision;
        GeneratedMessageLite.registerDefaultInstance(PlayQueue$Revision.class, playQueue$Revision);
    }
}
