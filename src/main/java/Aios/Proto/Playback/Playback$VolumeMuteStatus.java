package Aios.Proto.Playback;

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

public final class Playback$VolumeMuteStatus extends GeneratedMessageLite<Playback$VolumeMuteStatus, Playback$VolumeMuteStatus.Builder> implements Playback$VolumeMuteStatusOrBuilder {
    public static final int CHANNEL_FIELD_NUMBER = 3;
    public static final int MUTE_FIELD_NUMBER = 2;
    private static final Playback$VolumeMuteStatus DEFAULT_INSTANCE = new Playback$VolumeMuteStatus();
    private static volatile Parser<Playback$VolumeMuteStatus> PARSER = null;
    public static final int VOLUME_ABSOLUTE_FIELD_NUMBER = 1;
    private int channel_;
    private boolean mute_;
    private int volumeAbsolute_;

    private Playback$VolumeMuteStatus() {
    }

    private void clearChannel() {
        this.channel_ = 0;
    }

    private void clearMute() {
        this.mute_ = false;
    }

    private void clearVolumeAbsolute() {
        this.volumeAbsolute_ = 0;
    }

    private void setChannel(Playback$ChannelType channelType) {
        this.channel_ = channelType.getNumber();
    }

    private void setChannelValue(int i) {
        this.channel_ = i;
    }

    private void setMute(boolean z) {
        this.mute_ = z;
    }

    private void setVolumeAbsolute(int i) {
        this.volumeAbsolute_ = i;
    }

    public static Playback$VolumeMuteStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Playback$VolumeMuteStatus, Builder> implements Playback$VolumeMuteStatusOrBuilder {
        private Builder() {
            super(Playback$VolumeMuteStatus.DEFAULT_INSTANCE);
        }

        @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
        public Playback$ChannelType getChannel() {
            return this.instance.getChannel();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
        public int getChannelValue() {
            return this.instance.getChannelValue();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
        public boolean getMute() {
            return this.instance.getMute();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
        public int getVolumeAbsolute() {
            return this.instance.getVolumeAbsolute();
        }

        public Builder clearChannel() {
            copyOnWrite();
            this.instance.clearChannel();
            return this;
        }

        public Builder clearMute() {
            copyOnWrite();
            this.instance.clearMute();
            return this;
        }

        public Builder clearVolumeAbsolute() {
            copyOnWrite();
            this.instance.clearVolumeAbsolute();
            return this;
        }

        public Builder setChannel(Playback$ChannelType channelType) {
            copyOnWrite();
            this.instance.setChannel(channelType);
            return this;
        }

        public Builder setChannelValue(int i) {
            copyOnWrite();
            this.instance.setChannelValue(i);
            return this;
        }

        public Builder setMute(boolean z) {
            copyOnWrite();
            this.instance.setMute(z);
            return this;
        }

        public Builder setVolumeAbsolute(int i) {
            copyOnWrite();
            this.instance.setVolumeAbsolute(i);
            return this;
        }
    }

    @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
    public Playback$ChannelType getChannel() {
        Playback$ChannelType forNumber = Playback$ChannelType.forNumber(this.channel_);
        return forNumber == null ? Playback$ChannelType.UNRECOGNIZED : forNumber;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
    public int getChannelValue() {
        return this.channel_;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
    public boolean getMute() {
        return this.mute_;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeMuteStatusOrBuilder
    public int getVolumeAbsolute() {
        return this.volumeAbsolute_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Playback$VolumeMuteStatus prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Playback$VolumeMuteStatus parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Playback$VolumeMuteStatus parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Playback$VolumeMuteStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Playback$VolumeMuteStatus parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Playback$VolumeMuteStatus parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Playback$VolumeMuteStatus parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Playback$VolumeMuteStatus parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Playback$VolumeMuteStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$VolumeMuteStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$VolumeMuteStatus parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Playback$VolumeMuteStatus parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Playback$VolumeMuteStatus parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$VolumeMuteStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Playback$VolumeMuteStatus();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u0007\u0003\f", new Object[]{"volumeAbsolute_", "mute_", "channel_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Playback$VolumeMuteStatus> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (Playback$VolumeMuteStatus.class) {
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
                UnsupportedOperations.throwUnsupported();
                return null;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Playback$VolumeMuteStatus.class, DEFAULT_INSTANCE);
    }
}
