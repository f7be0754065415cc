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

public final class Playback$Volume extends GeneratedMessageLite<Playback$Volume, Playback$Volume.Builder> implements Playback$VolumeOrBuilder {
    public static final int ABSOLUTE_FIELD_NUMBER = 1;
    public static final int CHANNEL_FIELD_NUMBER = 3;
    public static final int DELTA_FIELD_NUMBER = 2;
    private static final Playback$Volume DEFAULT_INSTANCE = new Playback$Volume();
    private static volatile Parser<Playback$Volume> PARSER;
    private int channel_;
    private Object data_;
    private int dataCase_ = 0;

    public enum DataCase {
        ABSOLUTE(1),
        DELTA(2),
        DATA_NOT_SET(0);
        
        private final int number;

        private DataCase(int i) {
            this.number = i;
        }

        public static DataCase forNumber(int i) {
            if (i == 0) {
                return DATA_NOT_SET;
            }
            if (i == 1) {
                return ABSOLUTE;
            }
            if (i != 2) {
                return null;
            }
            return DELTA;
        }
    }

    private Playback$Volume() {
    }

    private void clearAbsolute() {
        if (this.dataCase_ == 1) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    private void clearChannel() {
        this.channel_ = 0;
    }

    private void clearData() {
        this.dataCase_ = 0;
        this.data_ = null;
    }

    private void clearDelta() {
        if (this.dataCase_ == 2) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    private void setAbsolute(int i) {
        this.dataCase_ = 1;
        this.data_ = Integer.valueOf(i);
    }

    private void setChannel(Playback$ChannelType channelType) {
        this.channel_ = channelType.getNumber();
    }

    private void setChannelValue(int i) {
        this.channel_ = i;
    }

    private void setDelta(int i) {
        this.dataCase_ = 2;
        this.data_ = Integer.valueOf(i);
    }

    public static Playback$Volume getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Playback$Volume, Builder> implements Playback$VolumeOrBuilder {
        private Builder() {
            super(Playback$Volume.DEFAULT_INSTANCE);
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public int getAbsolute() {
            return this.instance.getAbsolute();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public Playback$ChannelType getChannel() {
            return this.instance.getChannel();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public int getChannelValue() {
            return this.instance.getChannelValue();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public DataCase getDataCase() {
            return this.instance.getDataCase();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public int getDelta() {
            return this.instance.getDelta();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public boolean hasAbsolute() {
            return this.instance.hasAbsolute();
        }

        @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
        public boolean hasDelta() {
            return this.instance.hasDelta();
        }

        public Builder clearAbsolute() {
            copyOnWrite();
            this.instance.clearAbsolute();
            return this;
        }

        public Builder clearChannel() {
            copyOnWrite();
            this.instance.clearChannel();
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            this.instance.clearData();
            return this;
        }

        public Builder clearDelta() {
            copyOnWrite();
            this.instance.clearDelta();
            return this;
        }

        public Builder setAbsolute(int i) {
            copyOnWrite();
            this.instance.setAbsolute(i);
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

        public Builder setDelta(int i) {
            copyOnWrite();
            this.instance.setDelta(i);
            return this;
        }
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public int getAbsolute() {
        if (this.dataCase_ == 1) {
            return ((Integer) this.data_).intValue();
        }
        return 0;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public Playback$ChannelType getChannel() {
        Playback$ChannelType forNumber = Playback$ChannelType.forNumber(this.channel_);
        return forNumber == null ? Playback$ChannelType.UNRECOGNIZED : forNumber;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public int getChannelValue() {
        return this.channel_;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public DataCase getDataCase() {
        return DataCase.forNumber(this.dataCase_);
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public int getDelta() {
        if (this.dataCase_ == 2) {
            return ((Integer) this.data_).intValue();
        }
        return 0;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public boolean hasAbsolute() {
        return this.dataCase_ == 1;
    }

    @Override // Aios.Proto.Playback.Playback$VolumeOrBuilder
    public boolean hasDelta() {
        return this.dataCase_ == 2;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Playback$Volume prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Playback$Volume parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Playback$Volume parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Playback$Volume> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Playback$Volume();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001>\u0000\u0002B\u0000\u0003\f", new Object[]{"data_", "dataCase_", "channel_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Playback$Volume> playback_volume_parser = PARSER;
                if (playback_volume_parser == null) {
                    synchronized (Playback$Volume.class) {
                        playback_volume_parser = PARSER;
                        if (playback_volume_parser == null) {
                            playback_volume_parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = playback_volume_parser;
                        }
                    }
                }
                return playback_volume_parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.throwUnsupported();
                return null;
        }
    }

    public static Playback$Volume parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Playback$Volume parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Playback$Volume parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Playback$Volume parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Playback$Volume parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$Volume parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$Volume parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Playback$Volume parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Playback$Volume parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$Volume parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Playback$Volume.class, DEFAULT_INSTANCE);
    }
}
