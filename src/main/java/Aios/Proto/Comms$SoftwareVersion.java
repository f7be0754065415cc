package Aios.Proto;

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

public final class Comms$SoftwareVersion extends GeneratedMessageLite<Comms$SoftwareVersion, Comms$SoftwareVersion.Builder> implements Comms$SoftwareVersionOrBuilder {
    public static final int MAJOR_FIELD_NUMBER = 1;
    public static final int MINOR_FIELD_NUMBER = 2;
    public static final int PATCH_FIELD_NUMBER = 3;
    private int major_;
    private int minor_;
    private int patch_;
    private static final Comms$SoftwareVersion DEFAULT_INSTANCE = new Comms$SoftwareVersion();
    private static volatile Parser<Comms$SoftwareVersion> PARSER;

    private Comms$SoftwareVersion() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$SoftwareVersion, Builder> implements Comms$SoftwareVersionOrBuilder {
        private Builder() {
            super(Comms$SoftwareVersion.defaultInstance());
        }

        @Override
        public int getMajor() {
            return this.instance.getMajor();
        }

        public Builder setMajor(int i) {
            copyOnWrite();
            Comms$SoftwareVersion.setMajorOf(this.instance, i);
            return this;
        }

        public Builder clearMajor() {
            copyOnWrite();
            Comms$SoftwareVersion.clearMajorOf(this.instance);
            return this;
        }

        @Override
        public int getMinor() {
            return this.instance.getMinor();
        }

        public Builder setMinor(int i) {
            copyOnWrite();
            Comms$SoftwareVersion.setMinorOf(this.instance, i);
            return this;
        }

        public Builder clearMinor() {
            copyOnWrite();
            Comms$SoftwareVersion.clearMinorOf(this.instance);
            return this;
        }

        @Override
        public int getPatch() {
            return this.instance.getPatch();
        }

        public Builder setPatch(int i) {
            copyOnWrite();
            Comms$SoftwareVersion.setPatchOf(this.instance, i);
            return this;
        }

        public Builder clearPatch() {
            copyOnWrite();
            Comms$SoftwareVersion.clearPatchOf(this.instance);
            return this;
        }
    }

    static void clearMajorOf(Comms$SoftwareVersion $this) {
        $this.clearMajor();
    }

    private void clearMajor() {
        this.major_ = 0;
    }

    static void clearMinorOf(Comms$SoftwareVersion $this) {
        $this.clearMinor();
    }

    private void clearMinor() {
        this.minor_ = 0;
    }

    static void clearPatchOf(Comms$SoftwareVersion $this) {
        $this.clearPatch();
    }

    private void clearPatch() {
        this.patch_ = 0;
    }

    static void setMajorOf(Comms$SoftwareVersion $this, int value) {
        $this.setMajor(value);
    }

    static void setMinorOf(Comms$SoftwareVersion $this, int value) {
        $this.setMinor(value);
    }

    static void setPatchOf(Comms$SoftwareVersion $this, int value) {
        $this.setPatch(value);
    }

    static Comms$SoftwareVersion defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Comms$SoftwareVersion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Parser<Comms$SoftwareVersion> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMajor(int value) {
        this.major_ = value;
    }

    public static Comms$SoftwareVersion parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Comms$SoftwareVersion parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setMinor(int value) {
        this.minor_ = value;
    }

    private void setPatch(int value) {
        this.patch_ = value;
    }

    @Override
    public int getMajor() {
        return this.major_;
    }

    @Override
    public int getMinor() {
        return this.minor_;
    }

    @Override
    public int getPatch() {
        return this.patch_;
    }

    public static Builder newBuilder(Comms$SoftwareVersion prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$SoftwareVersion();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"major_", "minor_", "patch_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Comms$SoftwareVersion> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$SoftwareVersion.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.fail();
                return null;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Comms$SoftwareVersion.class, DEFAULT_INSTANCE);
    }

    public static Comms$SoftwareVersion parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$SoftwareVersion parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Comms$SoftwareVersion parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$SoftwareVersion parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$SoftwareVersion parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$SoftwareVersion parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$SoftwareVersion parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Comms$SoftwareVersion parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Comms$SoftwareVersion parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$SoftwareVersion parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
