package Aios.Proto.PlayQueue;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class PlayQueue$AddQueue extends GeneratedMessageLite<PlayQueue$AddQueue, PlayQueue$AddQueue.Builder>
        implements PlayQueue$AddQueueOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 1;
    public static final int MEDIA_FIELD_NUMBER = 3;
    private static volatile Parser<PlayQueue$AddQueue> PARSER = null;
    public static final int POSITION_FIELD_NUMBER = 2;
    private int action_;
    private int position_;
    private Internal.ProtobufList<PlayQueue$Media> media_ = GeneratedMessageLite.emptyProtobufList();
    private static final PlayQueue$AddQueue DEFAULT_INSTANCE = new PlayQueue$AddQueue();

    public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$AddQueue, Builder>
            implements PlayQueue$AddQueueOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addAllMedia(Iterable<? extends PlayQueue$Media> iterable) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).addAllMedia(iterable);
            return this;
        }

        public Builder addMedia(PlayQueue$Media.Builder builder) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).addMedia((PlayQueue$Media) builder.build());
            return this;
        }

        public Builder clearAction() {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).clearAction();
            return this;
        }

        public Builder clearMedia() {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).clearMedia();
            return this;
        }

        public Builder clearPosition() {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).clearPosition();
            return this;
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public PlayQueue$AddQueueAction getAction() {
            return ((PlayQueue$AddQueue) this.instance).getAction();
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public int getActionValue() {
            return ((PlayQueue$AddQueue) this.instance).getActionValue();
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public PlayQueue$Media getMedia(int index) {
            return ((PlayQueue$AddQueue) this.instance).getMedia(index);
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public int getMediaCount() {
            return ((PlayQueue$AddQueue) this.instance).getMediaCount();
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public List<PlayQueue$Media> getMediaList() {
            return Collections.unmodifiableList(((PlayQueue$AddQueue) this.instance).getMediaList());
        }

        @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
        public int getPosition() {
            return ((PlayQueue$AddQueue) this.instance).getPosition();
        }

        public Builder removeMedia(int index) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).removeMedia(index);
            return this;
        }

        public Builder setAction(PlayQueue$AddQueueAction action) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).setAction(action);
            return this;
        }

        public Builder setActionValue(int value) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).setActionValue(value);
            return this;
        }

        public Builder setMedia(int index, PlayQueue$Media.Builder builder) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).setMedia(index, (PlayQueue$Media) builder.build());
            return this;
        }

        public Builder setPosition(int value) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).setPosition(value);
            return this;
        }

        public Builder addMedia(int index, PlayQueue$Media media) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).addMedia(index, media);
            return this;
        }

        public Builder setMedia(int index, PlayQueue$Media media) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).setMedia(index, media);
            return this;
        }

        public Builder addMedia(PlayQueue$Media media) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).addMedia(media);
            return this;
        }

        public Builder addMedia(int index, PlayQueue$Media.Builder builder) {
            copyOnWrite();
            ((PlayQueue$AddQueue) this.instance).addMedia(index, (PlayQueue$Media) builder.build());
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PlayQueue$AddQueue.class, DEFAULT_INSTANCE);
    }

    private PlayQueue$AddQueue() {
    }

    private void addAllMedia(Iterable<? extends PlayQueue$Media> iterable) {
        ensureMediaIsMutable();
        AbstractMessageLite.addAll(iterable, this.media_);
    }

    private void addMedia(PlayQueue$Media media) {
        media.getClass();
        ensureMediaIsMutable();
        this.media_.add(media);
    }

    private void clearAction() {
        this.action_ = 0;
    }

    private void clearMedia() {
        this.media_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearPosition() {
        this.position_ = 0;
    }

    private void ensureMediaIsMutable() {
        Internal.ProtobufList<PlayQueue$Media> mediaList = this.media_;
        if (mediaList.isModifiable()) {
            return;
        }
        this.media_ = GeneratedMessageLite.mutableCopy(mediaList);
    }

    public static PlayQueue$AddQueue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PlayQueue$AddQueue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayQueue$AddQueue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PlayQueue$AddQueue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeMedia(int index) {
        ensureMediaIsMutable();
        this.media_.remove(index);
    }

    private void setAction(PlayQueue$AddQueueAction action) {
        this.action_ = action.getNumber();
    }

    private void setActionValue(int value) {
        this.action_ = value;
    }

    private void setMedia(int index, PlayQueue$Media media) {
        media.getClass();
        ensureMediaIsMutable();
        this.media_.set(index, media);
    }

    private void setPosition(int value) {
        this.position_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"action_", "position_", "media_", PlayQueue$Media.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\f\u0002\u000b\u0003\u001b", objArr);
            case NEW_MUTABLE_INSTANCE:
                return new PlayQueue$AddQueue();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PlayQueue$AddQueue> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (PlayQueue$AddQueue.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                UnsupportedOperations.raise();
                return null;
        }
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public PlayQueue$AddQueueAction getAction() {
        PlayQueue$AddQueueAction forNumber = PlayQueue$AddQueueAction.forNumber(this.action_);
        return forNumber == null ? PlayQueue$AddQueueAction.UNRECOGNIZED : forNumber;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public int getActionValue() {
        return this.action_;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public PlayQueue$Media getMedia(int index) {
        return (PlayQueue$Media) this.media_.get(index);
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public int getMediaCount() {
        return this.media_.size();
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public List<PlayQueue$Media> getMediaList() {
        return this.media_;
    }

    public PlayQueue$MediaOrBuilder getMediaOrBuilder(int index) {
        return (PlayQueue$MediaOrBuilder) this.media_.get(index);
    }

    public List<? extends PlayQueue$MediaOrBuilder> getMediaOrBuilderList() {
        return this.media_;
    }

    @Override // Aios.Proto.PlayQueue.PlayQueue$AddQueueOrBuilder
    public int getPosition() {
        return this.position_;
    }

    public static PlayQueue$AddQueue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static PlayQueue$AddQueue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PlayQueue$AddQueue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static PlayQueue$AddQueue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$AddQueue parseFrom(InputStream inputStream) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayQueue$AddQueue parseFrom(CodedInputStream input) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$AddQueue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$AddQueue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PlayQueue$AddQueue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(PlayQueue$AddQueue prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PlayQueue$AddQueue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PlayQueue$AddQueue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    private void addMedia(int index, PlayQueue$Media media) {
        media.getClass();
        ensureMediaIsMutable();
        this.media_.add(index, media);
    }
}
