package Aios.Proto.PlayQueue;

import Aios.Proto.Comms$Response;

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

public final class PlayQueue$GetResponse extends GeneratedMessageLite<PlayQueue$GetResponse, PlayQueue$GetResponse.Builder> implements PlayQueue$GetResponseOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 4;
    public static final int MEDIA_FIELD_NUMBER = 6;
    private static volatile Parser<PlayQueue$GetResponse> PARSER = null;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    public static final int REVISION_FIELD_NUMBER = 2;
    public static final int START_FIELD_NUMBER = 3;
    public static final int TOTAL_FIELD_NUMBER = 5;
    private int bitField0_;
    private int count_;
    private Comms$Response response_;
    private PlayQueue$Revision revision_;
    private int start_;
    private int total_;
    private static final PlayQueue$GetResponse DEFAULT_INSTANCE = new PlayQueue$GetResponse();
    private Internal.ProtobufList<PlayQueue$Media> media_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(PlayQueue$GetResponse.class, DEFAULT_INSTANCE);
    }

    private PlayQueue$GetResponse() {
    }

    // Static accessors through which the Builder mutates the private state.
    static void proxyAddAllMedia(PlayQueue$GetResponse message, Iterable values) {
        message.addAllMedia(values);
    }

    private void addAllMedia(Iterable<? extends PlayQueue$Media> values) {
        ensureMediaIsMutable();
        AbstractMessageLite.addAll(values, this.media_);
    }

    private void addMedia(PlayQueue$Media value) {
        value.getClass();
        ensureMediaIsMutable();
        this.media_.add(value);
    }

    static void proxyAddMediaAt(PlayQueue$GetResponse message, int index, PlayQueue$Media value) {
        message.addMedia(index, value);
    }

    static void proxyAddMedia(PlayQueue$GetResponse message, PlayQueue$Media value) {
        message.addMedia(value);
    }

    private void clearCount() {
        this.count_ = 0;
    }

    private void clearMedia() {
        this.media_ = emptyProtobufList();
    }

    private void clearResponse() {
        this.response_ = null;
        this.bitField0_ &= -2;
    }

    private void clearRevision() {
        this.revision_ = null;
        this.bitField0_ &= -3;
    }

    private void clearStart() {
        this.start_ = 0;
    }

    private void clearTotal() {
        this.total_ = 0;
    }

    static void proxyClearCount(PlayQueue$GetResponse message) {
        message.clearCount();
    }

    static void proxyClearMedia(PlayQueue$GetResponse message) {
        message.clearMedia();
    }

    private void ensureMediaIsMutable() {
        Internal.ProtobufList<PlayQueue$Media> media = this.media_;
        if (media.isModifiable()) {
            return;
        }
        this.media_ = GeneratedMessageLite.mutableCopy(media);
    }

    public static PlayQueue$GetResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void proxyClearResponse(PlayQueue$GetResponse message) {
        message.clearResponse();
    }

    static void proxyClearRevision(PlayQueue$GetResponse message) {
        message.clearRevision();
    }

    private void mergeResponse(Comms$Response value) {
        value.getClass();
        Comms$Response current = this.response_;
        if (current != null && current != Comms$Response.getDefaultInstance()) {
            this.response_ = Comms$Response.newBuilder(this.response_).mergeFrom(value).buildPartial();
        } else {
            this.response_ = value;
        }
        this.bitField0_ |= 1;
    }

    static void proxyClearStart(PlayQueue$GetResponse message) {
        message.clearStart();
    }

    static void proxyClearTotal(PlayQueue$GetResponse message) {
        message.clearTotal();
    }

    static void proxyMergeResponse(PlayQueue$GetResponse message, Comms$Response value) {
        message.mergeResponse(value);
    }

    static void proxyMergeRevision(PlayQueue$GetResponse message, PlayQueue$Revision value) {
        message.mergeRevision(value);
    }

    private void mergeRevision(PlayQueue$Revision value) {
        value.getClass();
        PlayQueue$Revision current = this.revision_;
        if (current != null && current != PlayQueue$Revision.getDefaultInstance()) {
            this.revision_ = PlayQueue$Revision.newBuilder(this.revision_).mergeFrom(value).buildPartial();
        } else {
            this.revision_ = value;
        }
        this.bitField0_ |= 2;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void proxyRemoveMedia(PlayQueue$GetResponse message, int index) {
        message.removeMedia(index);
    }

    static void proxySetCount(PlayQueue$GetResponse message, int value) {
        message.setCount(value);
    }

    private void removeMedia(int index) {
        ensureMediaIsMutable();
        this.media_.remove(index);
    }

    static void proxySetMediaAt(PlayQueue$GetResponse message, int index, PlayQueue$Media value) {
        message.setMedia(index, value);
    }

    static PlayQueue$GetResponse proxyDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setCount(int value) {
        this.count_ = value;
    }

    private void setMedia(int index, PlayQueue$Media value) {
        value.getClass();
        ensureMediaIsMutable();
        this.media_.set(index, value);
    }

    static void proxySetResponse(PlayQueue$GetResponse message, Comms$Response value) {
        message.setResponse(value);
    }

    private void setResponse(Comms$Response value) {
        value.getClass();
        this.response_ = value;
        this.bitField0_ |= 1;
    }

    static void proxySetRevision(PlayQueue$GetResponse message, PlayQueue$Revision value) {
        message.setRevision(value);
    }

    private void setRevision(PlayQueue$Revision value) {
        value.getClass();
        this.revision_ = value;
        this.bitField0_ |= 2;
    }

    static void proxySetStart(PlayQueue$GetResponse message, int value) {
        message.setStart(value);
    }

    private void setStart(int value) {
        this.start_ = value;
    }

    static void proxySetTotal(PlayQueue$GetResponse message, int value) {
        message.setTotal(value);
    }

    private void setTotal(int value) {
        this.total_ = value;
    }

    @Override
    public int getCount() {
        return this.count_;
    }

    @Override
    public PlayQueue$Media getMedia(int index) {
        return this.media_.get(index);
    }

    @Override
    public int getMediaCount() {
        return this.media_.size();
    }

    @Override
    public List<PlayQueue$Media> getMediaList() {
        return this.media_;
    }

    public PlayQueue$MediaOrBuilder getMediaOrBuilder(int index) {
        return this.media_.get(index);
    }

    public List<? extends PlayQueue$MediaOrBuilder> getMediaOrBuilderList() {
        return this.media_;
    }

    @Override
    public Comms$Response getResponse() {
        Comms$Response current = this.response_;
        return current == null ? Comms$Response.getDefaultInstance() : current;
    }

    @Override
    public PlayQueue$Revision getRevision() {
        PlayQueue$Revision current = this.revision_;
        return current == null ? PlayQueue$Revision.getDefaultInstance() : current;
    }

    @Override
    public int getStart() {
        return this.start_;
    }

    @Override
    public int getTotal() {
        return this.total_;
    }

    @Override
    public boolean hasResponse() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public boolean hasRevision() {
        return (this.bitField0_ & 2) != 0;
    }

    public static Builder newBuilder(PlayQueue$GetResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PlayQueue$GetResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$GetResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PlayQueue$GetResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static PlayQueue$GetResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$GetResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$GetResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void addMedia(int index, PlayQueue$Media value) {
        value.getClass();
        ensureMediaIsMutable();
        this.media_.add(index, value);
    }

    public static PlayQueue$GetResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$GetResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$GetResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$GetResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$GetResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$GetResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$GetResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlayQueue$GetResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "response_", "revision_", "start_", "count_", "total_", "media_", PlayQueue$Media.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PlayQueue$GetResponse> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (PlayQueue$GetResponse.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.unsupported();
                return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$GetResponse, Builder> implements PlayQueue$GetResponseOrBuilder {
        private Builder() {
            super(PlayQueue$GetResponse.proxyDefaultInstance());
        }

        @Override
        public Comms$Response getResponse() {
            return this.instance.getResponse();
        }

        public Builder setResponse(Comms$Response value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetResponse(this.instance, value);
            return this;
        }

        public Builder mergeResponse(Comms$Response value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyMergeResponse(this.instance, value);
            return this;
        }

        @Override
        public boolean hasRevision() {
            return this.instance.hasRevision();
        }

        @Override
        public PlayQueue$Revision getRevision() {
            return this.instance.getRevision();
        }

        public Builder setRevision(PlayQueue$Revision value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetRevision(this.instance, value);
            return this;
        }

        public Builder mergeRevision(PlayQueue$Revision value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyMergeRevision(this.instance, value);
            return this;
        }

        public Builder clearStart() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearStart(this.instance);
            return this;
        }

        public Builder clearCount() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearCount(this.instance);
            return this;
        }

        @Override
        public int getCount() {
            return this.instance.getCount();
        }

        public Builder setCount(int value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetCount(this.instance, value);
            return this;
        }

        public Builder clearTotal() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearTotal(this.instance);
            return this;
        }

        @Override
        public List<PlayQueue$Media> getMediaList() {
            return Collections.unmodifiableList(((PlayQueue$GetResponse) this.instance).getMediaList());
        }

        @Override
        public int getMediaCount() {
            return this.instance.getMediaCount();
        }

        @Override
        public PlayQueue$Media getMedia(int index) {
            return this.instance.getMedia(index);
        }

        public Builder setMedia(int index, PlayQueue$Media value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetMediaAt(this.instance, index, value);
            return this;
        }

        public Builder addAllMedia(Iterable<? extends PlayQueue$Media> values) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyAddAllMedia(this.instance, values);
            return this;
        }

        public Builder removeMedia(int index) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyRemoveMedia(this.instance, index);
            return this;
        }

        public Builder setResponse(Comms$Response.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetResponse(this.instance, builderForValue.build());
            return this;
        }

        @Override
        public boolean hasResponse() {
            return this.instance.hasResponse();
        }

        public Builder setMedia(int index, PlayQueue$Media.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetMediaAt(this.instance, index, builderForValue.build());
            return this;
        }

        public Builder setRevision(PlayQueue$Revision.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetRevision(this.instance, builderForValue.build());
            return this;
        }

        public Builder addMedia(PlayQueue$Media value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyAddMedia(this.instance, value);
            return this;
        }

        public Builder addMedia(int index, PlayQueue$Media value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyAddMediaAt(this.instance, index, value);
            return this;
        }

        public Builder addMedia(PlayQueue$Media.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyAddMedia(this.instance, builderForValue.build());
            return this;
        }

        public Builder addMedia(int index, PlayQueue$Media.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$GetResponse.proxyAddMediaAt(this.instance, index, builderForValue.build());
            return this;
        }

        public Builder clearMedia() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearMedia(this.instance);
            return this;
        }

        public Builder clearResponse() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearResponse(this.instance);
            return this;
        }

        public Builder clearRevision() {
            copyOnWrite();
            PlayQueue$GetResponse.proxyClearRevision(this.instance);
            return this;
        }

        @Override
        public int getStart() {
            return this.instance.getStart();
        }

        public Builder setStart(int value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetStart(this.instance, value);
            return this;
        }

        @Override
        public int getTotal() {
            return this.instance.getTotal();
        }

        public Builder setTotal(int value) {
            copyOnWrite();
            PlayQueue$GetResponse.proxySetTotal(this.instance, value);
            return this;
        }
    }
}
