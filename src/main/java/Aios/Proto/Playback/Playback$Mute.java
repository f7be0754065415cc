package Aios.Proto.Playback;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Playback$Mute extends
        GeneratedMessageLite<Playback$Mute, Playback$Mute.Builder> implements
        Playback$MuteOrBuilder{
    private Playback$Mute() {
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;

    @Override
    public boolean getValue() {
        return value_;
    }

    private void clearValue() {

        value_ = false;
    }

    private void setValue(boolean value) {

        value_ = value;
    }

    public static final int CHANNEL_FIELD_NUMBER = 2;
    private int channel_;

    @Override
    public int getChannelValue() {
        return channel_;
    }

    // Values unknown to Playback$ChannelType map to UNRECOGNIZED
    @Override
    public Playback$ChannelType getChannel() {
        Playback$ChannelType result = Playback$ChannelType.forNumber(channel_);
        return result == null ? Playback$ChannelType.UNRECOGNIZED : result;
    }

    private void setChannelValue(int value) {
        channel_ = value;
    }

    private void setChannel(Playback$ChannelType value) {
        channel_ = value.getNumber();

    }

    private void clearChannel() {

        channel_ = 0;
    }

    public static Playback$Mute parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playback$Mute parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playback$Mute parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playback$Mute parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playback$Mute parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Mute parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Mute parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Mute parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Mute parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Mute parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$Mute parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$Mute parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Playback$Mute prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Playback$Mute();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "value_",
                        "channel_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007" +
                                "\u0002\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Playback$Mute> parser = PARSER;
                if (parser == null) {
                    synchronized (Playback$Mute.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
                UnsupportedOperations.raise();
            }
        }
        return null;
    }

    private static final Playback$Mute DEFAULT_INSTANCE = new Playback$Mute();

    static {
        GeneratedMessageLite.registerDefaultInstance(Playback$Mute.class, DEFAULT_INSTANCE);
    }

    public static Playback$Mute getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Playback$Mute> PARSER;

    public static Parser<Playback$Mute> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Playback$Mute, Builder> implements
            Playback$MuteOrBuilder{
        // Construct using Playback$Mute.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean getValue() {
            return instance.getValue();
        }

        public Builder setValue(boolean value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            instance.clearValue();
            return this;
        }

        @Override
        public int getChannelValue() {
            return instance.getChannelValue();
        }

        public Builder setChannelValue(int value) {
            copyOnWrite();
            instance.setChannelValue(value);
            return this;
        }

        @Override
        public Playback$ChannelType getChannel() {
            return instance.getChannel();
        }

        public Builder setChannel(Playback$ChannelType value) {
            copyOnWrite();
            instance.setChannel(value);
            return this;
        }

        public Builder clearChannel() {
            copyOnWrite();
            instance.clearChannel();
            return this;
        }

    }
}
