package Aios.Proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ErrorDisplay;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Comms$ProtocolVersion extends GeneratedMessageLite<Comms$ProtocolVersion, Comms$ProtocolVersion.Builder> implements Comms$ProtocolVersionOrBuilder {
    public static final int MAJOR_FIELD_NUMBER = 1;
    public static final int MINOR_FIELD_NUMBER = 2;
    private static final Comms$ProtocolVersion DEFAULT_INSTANCE;
    private static volatile Parser<Comms$ProtocolVersion> PARSER;
    private int major_;
    private int minor_;

    static {
        DEFAULT_INSTANCE = new Comms$ProtocolVersion();
        registerDefaultInstance(Comms$ProtocolVersion.class, DEFAULT_INSTANCE);
    }

    private Comms$ProtocolVersion() {
    }

    static void clearMajorOf(Comms$ProtocolVersion self) {
        self.clearMajor();
    }

    static void clearMinorOf(Comms$ProtocolVersion self) {
        self.clearMinor();
    }

    static void setMajorOf(Comms$ProtocolVersion self, int value) {
        self.setMajor(value);
    }

    private void clearMajor() {
        this.major_ = 0;
    }

    private void clearMinor() {
        this.minor_ = 0;
    }

    static void setMinorOf(Comms$ProtocolVersion self, int value) {
        self.setMinor(value);
    }

    static Comms$ProtocolVersion defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static Comms$ProtocolVersion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Comms$ProtocolVersion parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ProtocolVersion parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Comms$ProtocolVersion> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMajor(int value) {
        this.major_ = value;
    }

    private void setMinor(int value) {
        this.minor_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$ProtocolVersion();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"major_", "minor_"};
                String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Comms$ProtocolVersion> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$ProtocolVersion.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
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

    @Override
    public int getMajor() {
        return this.major_;
    }

    @Override
    public int getMinor() {
        return this.minor_;
    }

    public static Builder newBuilder(Comms$ProtocolVersion prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Comms$ProtocolVersion parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$ProtocolVersion parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ProtocolVersion parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$ProtocolVersion parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ProtocolVersion parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$ProtocolVersion parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ProtocolVersion parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ProtocolVersion parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$ProtocolVersion parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ProtocolVersion parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public enum CurrentVersion implements Internal.EnumLite {
        UNKNOWN(0),
        MAJOR_VERSION(3),
        UNRECOGNIZED(-1);

        public static final int MAJOR_VERSION_VALUE = 3;
        public static final int MINOR_VERSION_VALUE = 0;
        public static final int UNKNOWN_VALUE = 0;
        public static final CurrentVersion MINOR_VERSION = CurrentVersion.UNKNOWN;
        private static final Internal.EnumLiteMap<CurrentVersion> internalValueMap = new Internal.EnumLiteMap<CurrentVersion>() {
            @Override
            public CurrentVersion findValueByNumber(int number) {
                return CurrentVersion.forNumber(number);
            }
        };
        private final int value;

        CurrentVersion(int value) {
            this.value = value;
        }

        public static CurrentVersion forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 3:
                    return MAJOR_VERSION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CurrentVersion> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return CurrentVersionVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            ErrorDisplay.show("Can't get the number of an unknown enum value.");
            return 0;
        }

        @Deprecated
        public static CurrentVersion valueOf(int value) {
            return forNumber(value);
        }

        private static final class CurrentVersionVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new CurrentVersionVerifier();

            @Override
            public boolean isInRange(int number) {
                return CurrentVersion.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$ProtocolVersion, Builder> implements Comms$ProtocolVersionOrBuilder {
        private Builder() {
            super(Comms$ProtocolVersion.defaultInstanceForBuilder());
        }

        public Builder clearMajor() {
            copyOnWrite();
            Comms$ProtocolVersion.clearMajorOf(instance);
            return this;
        }

        public Builder clearMinor() {
            copyOnWrite();
            Comms$ProtocolVersion.clearMinorOf(instance);
            return this;
        }

        @Override
        public int getMajor() {
            return instance.getMajor();
        }

        @Override
        public int getMinor() {
            return instance.getMinor();
        }

        public Builder setMajor(int value) {
            copyOnWrite();
            Comms$ProtocolVersion.setMajorOf(instance, value);
            return this;
        }

        public Builder setMinor(int value) {
            copyOnWrite();
            Comms$ProtocolVersion.setMinorOf(instance, value);
            return this;
        }
    }
}
