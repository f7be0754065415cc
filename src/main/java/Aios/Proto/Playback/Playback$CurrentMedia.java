package Aios.Proto.Playback;

import Aios.Proto.PlayQueue.PlayQueue$Media;
import Aios.Proto.PlayQueue.PlayQueue$URI;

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

public final class Playback$CurrentMedia extends
        GeneratedMessageLite<
                Playback$CurrentMedia, Playback$CurrentMedia.Builder> implements
        Playback$CurrentMediaOrBuilder {
    private Playback$CurrentMedia() {
    }
    private int bitField0_;
    public static final int MEDIA_FIELD_NUMBER = 1;
    private PlayQueue$Media media_;
    @Override
    public boolean hasMedia() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public PlayQueue$Media getMedia() {
        return media_ == null ? PlayQueue$Media.getDefaultInstance() : media_;
    }

    private void setMedia(PlayQueue$Media value) {
        value.getClass();
        media_ = value;
        bitField0_ |= 0x00000001;
        }

    private void mergeMedia(PlayQueue$Media value) {
        value.getClass();
        if (media_ != null &&
                media_ != PlayQueue$Media.getDefaultInstance()) {
            media_ =
                    PlayQueue$Media.newBuilder(media_).mergeFrom(value).buildPartial();
        } else {
            media_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    private void clearMedia() {  media_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TRANSPORT_ACTIONS_FIELD_NUMBER = 2;
    private Internal.IntList transportActions_ = emptyIntList();
    private static final Internal.ListAdapter.Converter<
            Integer, Playback$TransportAction> transportActions_converter_ =
            new Internal.ListAdapter.Converter<
                    Integer, Playback$TransportAction>() {
                @Override
                public Playback$TransportAction convert(Integer from) {
                    Playback$TransportAction result = Playback$TransportAction.forNumber(from);
                    return result == null ? Playback$TransportAction.UNRECOGNIZED : result;
                }
            };
    /**
     * @return A list containing the transportActions.
     */
    @Override
    public List<Playback$TransportAction> getTransportActionsList() {
        return new Internal.ListAdapter<Integer, Playback$TransportAction>(transportActions_, transportActions_converter_);
    }
    /**
     * @return The count of transportActions.
     */
    @Override
    public int getTransportActionsCount() {
        return transportActions_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The transportActions at the given index.
     */
    @Override
    public Playback$TransportAction getTransportActions(int index) {
        Playback$TransportAction result = Playback$TransportAction.forNumber(transportActions_.getInt(index));
        return result == null ? Playback$TransportAction.UNRECOGNIZED : result;
    }
    private int transportActionsMemoizedSerializedSize;
    /**
     * @param value The transportActions to set.
     */
    private void setTransportActions(
            int index, Playback$TransportAction value) {
        value.getClass();
        ensureTransportActionsIsMutable();
        transportActions_.setInt(index, value.getNumber());
    }
    /**
     * @param value The transportActions to add.
     */
    private void addTransportActions(Playback$TransportAction value) {
        value.getClass();
        ensureTransportActionsIsMutable();
        transportActions_.addInt(value.getNumber());
    }
    /**
     * @param values The transportActions to add.
     */
    private void addAllTransportActions(
            Iterable<? extends Playback$TransportAction> values) {
        ensureTransportActionsIsMutable();
        for (Playback$TransportAction value : values) {
            transportActions_.addInt(value.getNumber());
        }
    }
    private void clearTransportActions() {
        transportActions_ = emptyIntList();
    }

    /**
     * @return A list containing the enum numeric values on the wire for transportActions.
     */
    @Override
    public List<Integer>
        getTransportActionsValueList() {
        return transportActions_;
    }
    /**
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of transportActions at the given index.
     */
    @Override
    public int getTransportActionsValue(int index) {
        return transportActions_.getInt(index);
    }
    /**
     * @param value The enum numeric value on the wire for transportActions to set.
     */
    private void setTransportActionsValue(
            int index, int value) {
        ensureTransportActionsIsMutable();
        transportActions_.setInt(index, value);
    }
    /**
     * @param value The enum numeric value on the wire for transportActions to add.
     */
    private void addTransportActionsValue(int value) {
        ensureTransportActionsIsMutable();
        transportActions_.addInt(value);
    }
    /**
     * @param values The enum numeric values on the wire for transportActions to add.
     */
    private void addAllTransportActionsValue(
            Iterable<Integer> values) {
        ensureTransportActionsIsMutable();
        for (int value : values) {
            transportActions_.addInt(value);
        }
    }

    private void ensureTransportActionsIsMutable() {
        Internal.IntList tmp = transportActions_;
        if (!tmp.isModifiable()) {
            transportActions_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static final int START_EPOCH_SEC_FIELD_NUMBER = 3;
    private int startEpochSec_;
    /**
     * @return The startEpochSec.
     */
    @Override
    public int getStartEpochSec() {
        return startEpochSec_;
    }
    /**
     * @param value The startEpochSec to set.
     */
    private void setStartEpochSec(int value) {

        startEpochSec_ = value;
    }
    private void clearStartEpochSec() {

        startEpochSec_ = 0;
    }

    public static final int STREAM_OFFSET_MSEC_FIELD_NUMBER = 4;
    private int streamOffsetMsec_;
    /**
     * @return The streamOffsetMsec.
     */
    @Override
    public int getStreamOffsetMsec() {
        return streamOffsetMsec_;
    }
    /**
     * @param value The streamOffsetMsec to set.
     */
    private void setStreamOffsetMsec(int value) {

        streamOffsetMsec_ = value;
    }
    private void clearStreamOffsetMsec() {

        streamOffsetMsec_ = 0;
    }

    public static final int STREAM_TOKEN_FIELD_NUMBER = 5;
    private String streamToken_ = "";
    /**
     * @return The streamToken.
     */
    @Override
    public String getStreamToken() {
        return streamToken_;
    }
    /**
     * @return The bytes for streamToken.
     */
    @Override
    public ByteString
        getStreamTokenBytes() {
        return ByteString.copyFromUtf8(streamToken_);
    }
    /**
     * @param value The streamToken to set.
     */
    private void setStreamToken(
            String value) {
        value.getClass();
        streamToken_ = value;
    }
    private void clearStreamToken() {
        streamToken_ = getDefaultInstance().getStreamToken();
    }
    /**
     * @param value The bytes for streamToken to set.
     */
    private void setStreamTokenBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        streamToken_ = value.toStringUtf8();
    }

    public static final int CURRENT_URI_FIELD_NUMBER = 6;
    private PlayQueue$URI currentUri_;
    @Override
    public boolean hasCurrentUri() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public PlayQueue$URI getCurrentUri() {
        return currentUri_ == null ? PlayQueue$URI.getDefaultInstance() : currentUri_;
    }
    private void setCurrentUri(PlayQueue$URI value) {
        value.getClass();
        currentUri_ = value;
        bitField0_ |= 0x00000002;
    }
    private void mergeCurrentUri(PlayQueue$URI value) {
        value.getClass();
        if (currentUri_ != null &&
                currentUri_ != PlayQueue$URI.getDefaultInstance()) {
            currentUri_ =
                    PlayQueue$URI.newBuilder(currentUri_).mergeFrom(value).buildPartial();
        } else {
            currentUri_ = value;
        }
        bitField0_ |= 0x00000002;
    }
    private void clearCurrentUri() {  currentUri_ = null;
        bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static Playback$CurrentMedia parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playback$CurrentMedia parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playback$CurrentMedia parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playback$CurrentMedia parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playback$CurrentMedia parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playback$CurrentMedia parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playback$CurrentMedia parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$CurrentMedia parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$CurrentMedia parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$CurrentMedia parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$CurrentMedia parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$CurrentMedia parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Playback$CurrentMedia prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Playback$CurrentMedia();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "media_",
                        "transportActions_",
                        "startEpochSec_",
                        "streamOffsetMsec_",
                        "streamToken_",
                        "currentUri_",
                };
                // Encoded field layout read by the lite runtime
                String info =
                        "\0\u0006\0\u0001\u0001\u0006\u0006\0\u0001\0\u0001\u1009\0\u0002,\u0003\u000b\u0004\u000b\u0005\u0208\u0006\u1009\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Playback$CurrentMedia> parser = PARSER;
                if (parser == null) {
                    synchronized (Playback$CurrentMedia.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Playback$CurrentMedia>(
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
                break;
            }
            default: {
                UnsupportedOperations.raise();
                break;
            }
        }
        return null;
    }

    private static final Playback$CurrentMedia DEFAULT_INSTANCE = new Playback$CurrentMedia();
    static {
        GeneratedMessageLite.registerDefaultInstance(
                Playback$CurrentMedia.class, DEFAULT_INSTANCE);
    }

    public static Playback$CurrentMedia getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Playback$CurrentMedia> PARSER;

    public static Parser<Playback$CurrentMedia> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Playback$CurrentMedia, Builder> implements
            Playback$CurrentMediaOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean hasMedia() {
            return instance.hasMedia();
        }
        @Override
        public PlayQueue$Media getMedia() {
            return instance.getMedia();
        }
        public Builder setMedia(PlayQueue$Media value) {
            copyOnWrite();
            instance.setMedia(value);
            return this;
        }
        public Builder setMedia(
                PlayQueue$Media.Builder builderForValue) {
            copyOnWrite();
            instance.setMedia(builderForValue.build());
            return this;
        }
        public Builder mergeMedia(PlayQueue$Media value) {
            copyOnWrite();
            instance.mergeMedia(value);
            return this;
        }
        public Builder clearMedia() {  copyOnWrite();
            instance.clearMedia();
            return this;
        }

        /**
         * @return A list containing the transportActions.
         */
        @Override
        public List<Playback$TransportAction> getTransportActionsList() {
            return instance.getTransportActionsList();
        }
        /**
         * @return The count of transportActions.
         */
        @Override
        public int getTransportActionsCount() {
            return instance.getTransportActionsCount();
        }
        /**
         * @param index The index of the element to return.
         * @return The transportActions at the given index.
         */
        @Override
        public Playback$TransportAction getTransportActions(int index) {
            return instance.getTransportActions(index);
        }
        /**
         * @param index The index to set the value at.
         * @param value The transportActions to set.
         * @return This builder for chaining.
         */
        public Builder setTransportActions(
                int index, Playback$TransportAction value) {
            copyOnWrite();
            instance.setTransportActions(index, value);
            return this;
        }
        /**
         * @param value The transportActions to add.
         * @return This builder for chaining.
         */
        public Builder addTransportActions(Playback$TransportAction value) {
            copyOnWrite();
            instance.addTransportActions(value);
            return this;
        }
        /**
         * @param values The transportActions to add.
         * @return This builder for chaining.
         */
        public Builder addAllTransportActions(
                Iterable<? extends Playback$TransportAction> values) {
            copyOnWrite();
            instance.addAllTransportActions(values);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearTransportActions() {
            copyOnWrite();
            instance.clearTransportActions();
            return this;
        }

        /**
         * @return A list containing the enum numeric values on the wire for transportActions.
         */
        @Override
        public List<Integer>
        getTransportActionsValueList() {
            return Collections.unmodifiableList(
                    instance.getTransportActionsValueList());
        }
        /**
         * @param index The index of the value to return.
         * @return The enum numeric value on the wire of transportActions at the given index.
         */
        @Override
        public int getTransportActionsValue(int index) {
            return instance.getTransportActionsValue(index);
        }
        /**
         * @param value The enum numeric value on the wire for transportActions to set.
         * @return This builder for chaining.
         */
        public Builder setTransportActionsValue(
                int index, int value) {
            copyOnWrite();
            instance.setTransportActionsValue(index, value);
            return this;
        }
        /**
         * @param value The enum numeric value on the wire for transportActions to add.
         * @return This builder for chaining.
         */
        public Builder addTransportActionsValue(int value) {
            copyOnWrite();
            instance.addTransportActionsValue(value);
            return this;
        }
        /**
         * @param values The enum numeric values on the wire for transportActions to add.
         * @return This builder for chaining.
         */
        public Builder addAllTransportActionsValue(
                Iterable<Integer> values) {
            copyOnWrite();
            instance.addAllTransportActionsValue(values);
            return this;
        }

        /**
         * @return The startEpochSec.
         */
        @Override
        public int getStartEpochSec() {
            return instance.getStartEpochSec();
        }
        /**
         * @param value The startEpochSec to set.
         * @return This builder for chaining.
         */
        public Builder setStartEpochSec(int value) {
            copyOnWrite();
            instance.setStartEpochSec(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearStartEpochSec() {
            copyOnWrite();
            instance.clearStartEpochSec();
            return this;
        }

        /**
         * @return The streamOffsetMsec.
         */
        @Override
        public int getStreamOffsetMsec() {
            return instance.getStreamOffsetMsec();
        }
        /**
         * @param value The streamOffsetMsec to set.
         * @return This builder for chaining.
         */
        public Builder setStreamOffsetMsec(int value) {
            copyOnWrite();
            instance.setStreamOffsetMsec(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearStreamOffsetMsec() {
            copyOnWrite();
            instance.clearStreamOffsetMsec();
            return this;
        }

        /**
         * @return The streamToken.
         */
        @Override
        public String getStreamToken() {
            return instance.getStreamToken();
        }
        /**
         * @return The bytes for streamToken.
         */
        @Override
        public ByteString
            getStreamTokenBytes() {
            return instance.getStreamTokenBytes();
        }
        /**
         * @param value The streamToken to set.
         * @return This builder for chaining.
         */
        public Builder setStreamToken(
                String value) {
            copyOnWrite();
            instance.setStreamToken(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearStreamToken() {
            copyOnWrite();
            instance.clearStreamToken();
            return this;
        }
        /**
         * @param value The bytes for streamToken to set.
         * @return This builder for chaining.
         */
        public Builder setStreamTokenBytes(
                ByteString value) {
            copyOnWrite();
            instance.setStreamTokenBytes(value);
            return this;
        }

        @Override
        public boolean hasCurrentUri() {
            return instance.hasCurrentUri();
        }
        @Override
        public PlayQueue$URI getCurrentUri() {
            return instance.getCurrentUri();
        }
        public Builder setCurrentUri(PlayQueue$URI value) {
            copyOnWrite();
            instance.setCurrentUri(value);
            return this;
        }
        public Builder setCurrentUri(
                PlayQueue$URI.Builder builderForValue) {
            copyOnWrite();
            instance.setCurrentUri(builderForValue.build());
            return this;
        }
        public Builder mergeCurrentUri(PlayQueue$URI value) {
            copyOnWrite();
            instance.mergeCurrentUri(value);
            return this;
        }
        public Builder clearCurrentUri() {  copyOnWrite();
            instance.clearCurrentUri();
            return this;
        }
    }
}
