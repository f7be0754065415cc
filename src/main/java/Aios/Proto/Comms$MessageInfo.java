package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Comms$MessageInfo extends GeneratedMessageLite<Comms$MessageInfo, Comms$MessageInfo.Builder> implements Comms$MessageInfoOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 4;
    public static final int ASN_MSG_FIELD_NUMBER = 5;
    public static final int CHANNEL_OP_FIELD_NUMBER = 6;
    public static final int CLOUD_FIELD_NUMBER = 7;
    public static final int CONNECT_FIELD_NUMBER = 8;
    private static final Comms$MessageInfo DEFAULT_INSTANCE;
    public static final int EP_LIST_FIELD_NUMBER = 9;
    public static final int EP_UPDATE_FIELD_NUMBER = 10;
    public static final int EVENT_FIELD_NUMBER = 11;
    public static final int FORWARD_FIELD_NUMBER = 12;
    public static final int HEARTBEAT_FIELD_NUMBER = 13;
    public static final int INIT_FIELD_NUMBER = 14;
    public static final int IS_ERROR_FIELD_NUMBER = 3;
    public static final int IS_RESPONSE_FIELD_NUMBER = 2;
    public static final int LOCAL_FIELD_NUMBER = 15;
    public static final int NEXUS_CONTROL_FIELD_NUMBER = 16;
    private static volatile Parser<Comms$MessageInfo> PARSER;
    public static final int PROFILE_FIELD_NUMBER = 17;
    public static final int REMOTE_ACTION_FIELD_NUMBER = 18;
    public static final int SEQ_FIELD_NUMBER = 1;
    public static final int STATE_REQ_FIELD_NUMBER = 19;
    public static final int UNSUBSCRIBE_FIELD_NUMBER = 20;
    private Object messageTypes_;
    private int messageTypesCase_ = 0;
    private int seq_;
    private boolean isResponse_;
    private boolean isError_;

    public static final class Action extends GeneratedMessageLite<Action, Action.Builder> implements ActionOrBuilder {
        private static final Action DEFAULT_INSTANCE;
        private static volatile Parser<Action> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Action, Action.Builder> implements ActionOrBuilder {
            private Builder() {
                super(Action.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Action();
            GeneratedMessageLite.registerDefaultInstance(Action.class, DEFAULT_INSTANCE);
        }

        private Action() {
        }

        public static Action getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Action prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Action parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Action parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Action parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Action parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Action parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Action parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Action parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Action parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Action parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Action parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Action parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Action parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Action> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Action();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Action> parser = PARSER;
                    if (parser == null) {
                        synchronized (Action.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface ActionOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class AsnMsg extends GeneratedMessageLite<AsnMsg, AsnMsg.Builder> implements AsnMsgOrBuilder {
        private static final AsnMsg DEFAULT_INSTANCE;
        private static volatile Parser<AsnMsg> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<AsnMsg, AsnMsg.Builder> implements AsnMsgOrBuilder {
            private Builder() {
                super(AsnMsg.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new AsnMsg();
            GeneratedMessageLite.registerDefaultInstance(AsnMsg.class, DEFAULT_INSTANCE);
        }

        private AsnMsg() {
        }

        public static AsnMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AsnMsg prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AsnMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AsnMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AsnMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AsnMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AsnMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AsnMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AsnMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AsnMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AsnMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AsnMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AsnMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AsnMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<AsnMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AsnMsg();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AsnMsg> parser = PARSER;
                    if (parser == null) {
                        synchronized (AsnMsg.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface AsnMsgOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class ChannelOp extends GeneratedMessageLite<ChannelOp, ChannelOp.Builder> implements ChannelOpOrBuilder {
        private static final ChannelOp DEFAULT_INSTANCE;
        private static volatile Parser<ChannelOp> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<ChannelOp, ChannelOp.Builder> implements ChannelOpOrBuilder {
            private Builder() {
                super(ChannelOp.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new ChannelOp();
            GeneratedMessageLite.registerDefaultInstance(ChannelOp.class, DEFAULT_INSTANCE);
        }

        private ChannelOp() {
        }

        public static ChannelOp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ChannelOp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ChannelOp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelOp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelOp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelOp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelOp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelOp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelOp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelOp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelOp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelOp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelOp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelOp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<ChannelOp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChannelOp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ChannelOp> parser = PARSER;
                    if (parser == null) {
                        synchronized (ChannelOp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface ChannelOpOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class CloudForward extends GeneratedMessageLite<CloudForward, CloudForward.Builder> implements CloudForwardOrBuilder {
        private static final CloudForward DEFAULT_INSTANCE;
        private static volatile Parser<CloudForward> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<CloudForward, CloudForward.Builder> implements CloudForwardOrBuilder {
            private Builder() {
                super(CloudForward.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new CloudForward();
            GeneratedMessageLite.registerDefaultInstance(CloudForward.class, DEFAULT_INSTANCE);
        }

        private CloudForward() {
        }

        public static CloudForward getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CloudForward prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CloudForward parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudForward parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudForward parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudForward parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CloudForward parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudForward parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CloudForward parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudForward parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudForward parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudForward parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudForward parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudForward parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<CloudForward> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CloudForward();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CloudForward> parser = PARSER;
                    if (parser == null) {
                        synchronized (CloudForward.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface CloudForwardOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class CloudProtocol extends GeneratedMessageLite<CloudProtocol, CloudProtocol.Builder> implements CloudProtocolOrBuilder {
        private static final CloudProtocol DEFAULT_INSTANCE;
        private static volatile Parser<CloudProtocol> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<CloudProtocol, CloudProtocol.Builder> implements CloudProtocolOrBuilder {
            private Builder() {
                super(CloudProtocol.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new CloudProtocol();
            GeneratedMessageLite.registerDefaultInstance(CloudProtocol.class, DEFAULT_INSTANCE);
        }

        private CloudProtocol() {
        }

        public static CloudProtocol getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CloudProtocol prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CloudProtocol parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudProtocol parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudProtocol parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudProtocol parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CloudProtocol parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudProtocol parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CloudProtocol parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudProtocol parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudProtocol parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CloudProtocol parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CloudProtocol parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CloudProtocol parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<CloudProtocol> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CloudProtocol();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CloudProtocol> parser = PARSER;
                    if (parser == null) {
                        synchronized (CloudProtocol.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface CloudProtocolOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Connect extends GeneratedMessageLite<Connect, Connect.Builder> implements ConnectOrBuilder {
        private static final Connect DEFAULT_INSTANCE;
        private static volatile Parser<Connect> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Connect, Connect.Builder> implements ConnectOrBuilder {
            private Builder() {
                super(Connect.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Connect();
            GeneratedMessageLite.registerDefaultInstance(Connect.class, DEFAULT_INSTANCE);
        }

        private Connect() {
        }

        public static Connect getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Connect prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Connect parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Connect parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Connect parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Connect parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Connect parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Connect parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Connect parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Connect parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Connect parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Connect parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Connect parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Connect parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Connect> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Connect();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Connect> parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface ConnectOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class DeviceInit extends GeneratedMessageLite<DeviceInit, DeviceInit.Builder> implements DeviceInitOrBuilder {
        private static final DeviceInit DEFAULT_INSTANCE;
        private static volatile Parser<DeviceInit> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<DeviceInit, DeviceInit.Builder> implements DeviceInitOrBuilder {
            private Builder() {
                super(DeviceInit.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new DeviceInit();
            GeneratedMessageLite.registerDefaultInstance(DeviceInit.class, DEFAULT_INSTANCE);
        }

        private DeviceInit() {
        }

        public static DeviceInit getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DeviceInit prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static DeviceInit parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInit parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInit parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInit parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInit parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInit parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInit parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInit parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInit parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<DeviceInit> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceInit();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<DeviceInit> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceInit.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface DeviceInitOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class EPList extends GeneratedMessageLite<EPList, EPList.Builder> implements EPListOrBuilder {
        private static final EPList DEFAULT_INSTANCE;
        private static volatile Parser<EPList> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<EPList, EPList.Builder> implements EPListOrBuilder {
            private Builder() {
                super(EPList.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new EPList();
            GeneratedMessageLite.registerDefaultInstance(EPList.class, DEFAULT_INSTANCE);
        }

        private EPList() {
        }

        public static EPList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EPList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static EPList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EPList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EPList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EPList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EPList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EPList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<EPList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EPList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EPList> parser = PARSER;
                    if (parser == null) {
                        synchronized (EPList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface EPListOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class EPUpdate extends GeneratedMessageLite<EPUpdate, EPUpdate.Builder> implements EPUpdateOrBuilder {
        private static final EPUpdate DEFAULT_INSTANCE;
        private static volatile Parser<EPUpdate> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<EPUpdate, EPUpdate.Builder> implements EPUpdateOrBuilder {
            private Builder() {
                super(EPUpdate.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new EPUpdate();
            GeneratedMessageLite.registerDefaultInstance(EPUpdate.class, DEFAULT_INSTANCE);
        }

        private EPUpdate() {
        }

        public static EPUpdate getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EPUpdate prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static EPUpdate parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EPUpdate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPUpdate parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPUpdate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EPUpdate parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPUpdate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EPUpdate parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EPUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPUpdate parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EPUpdate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EPUpdate parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EPUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<EPUpdate> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EPUpdate();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EPUpdate> parser = PARSER;
                    if (parser == null) {
                        synchronized (EPUpdate.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface EPUpdateOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Event extends GeneratedMessageLite<Event, Event.Builder> implements EventOrBuilder {
        private static final Event DEFAULT_INSTANCE;
        private static volatile Parser<Event> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Event, Event.Builder> implements EventOrBuilder {
            private Builder() {
                super(Event.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Event();
            GeneratedMessageLite.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
        }

        private Event() {
        }

        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Event prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Event parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Event parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Event parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Event();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Event> parser = PARSER;
                    if (parser == null) {
                        synchronized (Event.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface EventOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class LocalProtocol extends GeneratedMessageLite<LocalProtocol, LocalProtocol.Builder> implements LocalProtocolOrBuilder {
        private static final LocalProtocol DEFAULT_INSTANCE;
        private static volatile Parser<LocalProtocol> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<LocalProtocol, LocalProtocol.Builder> implements LocalProtocolOrBuilder {
            private Builder() {
                super(LocalProtocol.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new LocalProtocol();
            GeneratedMessageLite.registerDefaultInstance(LocalProtocol.class, DEFAULT_INSTANCE);
        }

        private LocalProtocol() {
        }

        public static LocalProtocol getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(LocalProtocol prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static LocalProtocol parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LocalProtocol parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LocalProtocol parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LocalProtocol parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LocalProtocol parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LocalProtocol parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LocalProtocol parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LocalProtocol parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LocalProtocol parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LocalProtocol parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LocalProtocol parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LocalProtocol parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<LocalProtocol> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LocalProtocol();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<LocalProtocol> parser = PARSER;
                    if (parser == null) {
                        synchronized (LocalProtocol.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface LocalProtocolOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class NexusControl extends GeneratedMessageLite<NexusControl, NexusControl.Builder> implements NexusControlOrBuilder {
        private static final NexusControl DEFAULT_INSTANCE;
        private static volatile Parser<NexusControl> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<NexusControl, NexusControl.Builder> implements NexusControlOrBuilder {
            private Builder() {
                super(NexusControl.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new NexusControl();
            GeneratedMessageLite.registerDefaultInstance(NexusControl.class, DEFAULT_INSTANCE);
        }

        private NexusControl() {
        }

        public static NexusControl getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NexusControl prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static NexusControl parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NexusControl parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NexusControl parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NexusControl parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NexusControl parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NexusControl parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NexusControl parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NexusControl parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NexusControl parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NexusControl parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NexusControl parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NexusControl parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<NexusControl> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NexusControl();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<NexusControl> parser = PARSER;
                    if (parser == null) {
                        synchronized (NexusControl.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface NexusControlOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Profiling extends GeneratedMessageLite<Profiling, Profiling.Builder> implements ProfilingOrBuilder {
        private static final Profiling DEFAULT_INSTANCE;
        private static volatile Parser<Profiling> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Profiling, Profiling.Builder> implements ProfilingOrBuilder {
            private Builder() {
                super(Profiling.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Profiling();
            GeneratedMessageLite.registerDefaultInstance(Profiling.class, DEFAULT_INSTANCE);
        }

        private Profiling() {
        }

        public static Profiling getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Profiling prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Profiling parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Profiling parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Profiling parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Profiling parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Profiling parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Profiling parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Profiling parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Profiling parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Profiling parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Profiling parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Profiling parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Profiling parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Profiling> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Profiling();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Profiling> parser = PARSER;
                    if (parser == null) {
                        synchronized (Profiling.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface ProfilingOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class RemoteAction extends GeneratedMessageLite<RemoteAction, RemoteAction.Builder> implements RemoteActionOrBuilder {
        private static final RemoteAction DEFAULT_INSTANCE;
        private static volatile Parser<RemoteAction> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<RemoteAction, RemoteAction.Builder> implements RemoteActionOrBuilder {
            private Builder() {
                super(RemoteAction.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new RemoteAction();
            GeneratedMessageLite.registerDefaultInstance(RemoteAction.class, DEFAULT_INSTANCE);
        }

        private RemoteAction() {
        }

        public static RemoteAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RemoteAction prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RemoteAction parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteAction parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteAction parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteAction parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteAction parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteAction parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteAction parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteAction parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteAction parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteAction parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<RemoteAction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RemoteAction();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RemoteAction> parser = PARSER;
                    if (parser == null) {
                        synchronized (RemoteAction.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface RemoteActionOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class StateRequest extends GeneratedMessageLite<StateRequest, StateRequest.Builder> implements StateRequestOrBuilder {
        private static final StateRequest DEFAULT_INSTANCE;
        private static volatile Parser<StateRequest> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<StateRequest, StateRequest.Builder> implements StateRequestOrBuilder {
            private Builder() {
                super(StateRequest.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new StateRequest();
            GeneratedMessageLite.registerDefaultInstance(StateRequest.class, DEFAULT_INSTANCE);
        }

        private StateRequest() {
        }

        public static StateRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(StateRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static StateRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StateRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StateRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StateRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StateRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StateRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StateRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StateRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StateRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StateRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StateRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StateRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<StateRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StateRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<StateRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (StateRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface StateRequestOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Unsubscribe extends GeneratedMessageLite<Unsubscribe, Unsubscribe.Builder> implements UnsubscribeOrBuilder {
        private static final Unsubscribe DEFAULT_INSTANCE;
        private static volatile Parser<Unsubscribe> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Unsubscribe, Unsubscribe.Builder> implements UnsubscribeOrBuilder {
            private Builder() {
                super(Unsubscribe.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Unsubscribe();
            GeneratedMessageLite.registerDefaultInstance(Unsubscribe.class, DEFAULT_INSTANCE);
        }

        private Unsubscribe() {
        }

        public static Unsubscribe getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Unsubscribe prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Unsubscribe parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Unsubscribe parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Unsubscribe parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Unsubscribe parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Unsubscribe parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Unsubscribe parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Unsubscribe parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Unsubscribe parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Unsubscribe parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Unsubscribe parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Unsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Unsubscribe parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Unsubscribe> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Unsubscribe();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Unsubscribe> parser = PARSER;
                    if (parser == null) {
                        synchronized (Unsubscribe.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    UnsupportedOperations.raise();
                    return null;
            }
        }
    }

    public interface UnsubscribeOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$MessageInfo, Comms$MessageInfo.Builder> implements Comms$MessageInfoOrBuilder {
        private Builder() {
            super(Comms$MessageInfo.DEFAULT_INSTANCE);
        }

        public Builder clearAction() {
            copyOnWrite();
            this.instance.clearAction();
            return this;
        }

        public Builder clearAsnMsg() {
            copyOnWrite();
            this.instance.clearAsnMsg();
            return this;
        }

        public Builder clearChannelOp() {
            copyOnWrite();
            this.instance.clearChannelOp();
            return this;
        }

        public Builder clearCloud() {
            copyOnWrite();
            this.instance.clearCloud();
            return this;
        }

        public Builder clearConnect() {
            copyOnWrite();
            this.instance.clearConnect();
            return this;
        }

        public Builder clearEpList() {
            copyOnWrite();
            this.instance.clearEpList();
            return this;
        }

        public Builder clearEpUpdate() {
            copyOnWrite();
            this.instance.clearEpUpdate();
            return this;
        }

        public Builder clearEvent() {
            copyOnWrite();
            this.instance.clearEvent();
            return this;
        }

        public Builder clearForward() {
            copyOnWrite();
            this.instance.clearForward();
            return this;
        }

        public Builder clearHeartbeat() {
            copyOnWrite();
            this.instance.clearHeartbeat();
            return this;
        }

        public Builder clearInit() {
            copyOnWrite();
            this.instance.clearInit();
            return this;
        }

        public Builder clearIsError() {
            copyOnWrite();
            this.instance.clearIsError();
            return this;
        }

        public Builder clearIsResponse() {
            copyOnWrite();
            this.instance.clearIsResponse();
            return this;
        }

        public Builder clearLocal() {
            copyOnWrite();
            this.instance.clearLocal();
            return this;
        }

        public Builder clearMessageTypes() {
            copyOnWrite();
            this.instance.clearMessageTypes();
            return this;
        }

        public Builder clearNexusControl() {
            copyOnWrite();
            this.instance.clearNexusControl();
            return this;
        }

        public Builder clearProfile() {
            copyOnWrite();
            this.instance.clearProfile();
            return this;
        }

        public Builder clearRemoteAction() {
            copyOnWrite();
            this.instance.clearRemoteAction();
            return this;
        }

        public Builder clearSeq() {
            copyOnWrite();
            this.instance.clearSeq();
            return this;
        }

        public Builder clearStateReq() {
            copyOnWrite();
            this.instance.clearStateReq();
            return this;
        }

        public Builder clearUnsubscribe() {
            copyOnWrite();
            this.instance.clearUnsubscribe();
            return this;
        }

        @Override
        public Action getAction() {
            return this.instance.getAction();
        }

        @Override
        public AsnMsg getAsnMsg() {
            return this.instance.getAsnMsg();
        }

        @Override
        public ChannelOp getChannelOp() {
            return this.instance.getChannelOp();
        }

        @Override
        public CloudProtocol getCloud() {
            return this.instance.getCloud();
        }

        @Override
        public Connect getConnect() {
            return this.instance.getConnect();
        }

        @Override
        public EPList getEpList() {
            return this.instance.getEpList();
        }

        @Override
        public EPUpdate getEpUpdate() {
            return this.instance.getEpUpdate();
        }

        @Override
        public Event getEvent() {
            return this.instance.getEvent();
        }

        @Override
        public CloudForward getForward() {
            return this.instance.getForward();
        }

        @Override
        public Comms$Empty getHeartbeat() {
            return this.instance.getHeartbeat();
        }

        @Override
        public DeviceInit getInit() {
            return this.instance.getInit();
        }

        @Override
        public boolean getIsError() {
            return this.instance.getIsError();
        }

        @Override
        public boolean getIsResponse() {
            return this.instance.getIsResponse();
        }

        @Override
        public LocalProtocol getLocal() {
            return this.instance.getLocal();
        }

        @Override
        public MessageTypesCase getMessageTypesCase() {
            return this.instance.getMessageTypesCase();
        }

        @Override
        public NexusControl getNexusControl() {
            return this.instance.getNexusControl();
        }

        @Override
        public Profiling getProfile() {
            return this.instance.getProfile();
        }

        @Override
        public RemoteAction getRemoteAction() {
            return this.instance.getRemoteAction();
        }

        @Override
        public int getSeq() {
            return this.instance.getSeq();
        }

        @Override
        public StateRequest getStateReq() {
            return this.instance.getStateReq();
        }

        @Override
        public Unsubscribe getUnsubscribe() {
            return this.instance.getUnsubscribe();
        }

        @Override
        public boolean hasAction() {
            return this.instance.hasAction();
        }

        @Override
        public boolean hasAsnMsg() {
            return this.instance.hasAsnMsg();
        }

        @Override
        public boolean hasChannelOp() {
            return this.instance.hasChannelOp();
        }

        @Override
        public boolean hasCloud() {
            return this.instance.hasCloud();
        }

        @Override
        public boolean hasConnect() {
            return this.instance.hasConnect();
        }

        @Override
        public boolean hasEpList() {
            return this.instance.hasEpList();
        }

        @Override
        public boolean hasEpUpdate() {
            return this.instance.hasEpUpdate();
        }

        @Override
        public boolean hasEvent() {
            return this.instance.hasEvent();
        }

        @Override
        public boolean hasForward() {
            return this.instance.hasForward();
        }

        @Override
        public boolean hasHeartbeat() {
            return this.instance.hasHeartbeat();
        }

        @Override
        public boolean hasInit() {
            return this.instance.hasInit();
        }

        @Override
        public boolean hasLocal() {
            return this.instance.hasLocal();
        }

        @Override
        public boolean hasNexusControl() {
            return this.instance.hasNexusControl();
        }

        @Override
        public boolean hasProfile() {
            return this.instance.hasProfile();
        }

        @Override
        public boolean hasRemoteAction() {
            return this.instance.hasRemoteAction();
        }

        @Override
        public boolean hasStateReq() {
            return this.instance.hasStateReq();
        }

        @Override
        public boolean hasUnsubscribe() {
            return this.instance.hasUnsubscribe();
        }

        public Builder mergeAction(Action value) {
            copyOnWrite();
            this.instance.mergeAction(value);
            return this;
        }

        public Builder mergeAsnMsg(AsnMsg value) {
            copyOnWrite();
            this.instance.mergeAsnMsg(value);
            return this;
        }

        public Builder mergeChannelOp(ChannelOp value) {
            copyOnWrite();
            this.instance.mergeChannelOp(value);
            return this;
        }

        public Builder mergeCloud(CloudProtocol value) {
            copyOnWrite();
            this.instance.mergeCloud(value);
            return this;
        }

        public Builder mergeConnect(Connect value) {
            copyOnWrite();
            this.instance.mergeConnect(value);
            return this;
        }

        public Builder mergeEpList(EPList value) {
            copyOnWrite();
            this.instance.mergeEpList(value);
            return this;
        }

        public Builder mergeEpUpdate(EPUpdate value) {
            copyOnWrite();
            this.instance.mergeEpUpdate(value);
            return this;
        }

        public Builder mergeEvent(Event value) {
            copyOnWrite();
            this.instance.mergeEvent(value);
            return this;
        }

        public Builder mergeForward(CloudForward value) {
            copyOnWrite();
            this.instance.mergeForward(value);
            return this;
        }

        public Builder mergeHeartbeat(Comms$Empty value) {
            copyOnWrite();
            this.instance.mergeHeartbeat(value);
            return this;
        }

        public Builder mergeInit(DeviceInit value) {
            copyOnWrite();
            this.instance.mergeInit(value);
            return this;
        }

        public Builder mergeLocal(LocalProtocol value) {
            copyOnWrite();
            this.instance.mergeLocal(value);
            return this;
        }

        public Builder mergeNexusControl(NexusControl value) {
            copyOnWrite();
            this.instance.mergeNexusControl(value);
            return this;
        }

        public Builder mergeProfile(Profiling value) {
            copyOnWrite();
            this.instance.mergeProfile(value);
            return this;
        }

        public Builder mergeRemoteAction(RemoteAction value) {
            copyOnWrite();
            this.instance.mergeRemoteAction(value);
            return this;
        }

        public Builder mergeStateReq(StateRequest value) {
            copyOnWrite();
            this.instance.mergeStateReq(value);
            return this;
        }

        public Builder mergeUnsubscribe(Unsubscribe value) {
            copyOnWrite();
            this.instance.mergeUnsubscribe(value);
            return this;
        }

        public Builder setAction(Action.Builder builderForValue) {
            copyOnWrite();
            this.instance.setAction(builderForValue.build());
            return this;
        }

        public Builder setAction(Action value) {
            copyOnWrite();
            this.instance.setAction(value);
            return this;
        }

        public Builder setAsnMsg(AsnMsg.Builder builderForValue) {
            copyOnWrite();
            this.instance.setAsnMsg(builderForValue.build());
            return this;
        }

        public Builder setAsnMsg(AsnMsg value) {
            copyOnWrite();
            this.instance.setAsnMsg(value);
            return this;
        }

        public Builder setChannelOp(ChannelOp.Builder builderForValue) {
            copyOnWrite();
            this.instance.setChannelOp(builderForValue.build());
            return this;
        }

        public Builder setChannelOp(ChannelOp value) {
            copyOnWrite();
            this.instance.setChannelOp(value);
            return this;
        }

        public Builder setCloud(CloudProtocol.Builder builderForValue) {
            copyOnWrite();
            this.instance.setCloud(builderForValue.build());
            return this;
        }

        public Builder setCloud(CloudProtocol value) {
            copyOnWrite();
            this.instance.setCloud(value);
            return this;
        }

        public Builder setConnect(Connect.Builder builderForValue) {
            copyOnWrite();
            this.instance.setConnect(builderForValue.build());
            return this;
        }

        public Builder setConnect(Connect value) {
            copyOnWrite();
            this.instance.setConnect(value);
            return this;
        }

        public Builder setEpList(EPList.Builder builderForValue) {
            copyOnWrite();
            this.instance.setEpList(builderForValue.build());
            return this;
        }

        public Builder setEpList(EPList value) {
            copyOnWrite();
            this.instance.setEpList(value);
            return this;
        }

        public Builder setEpUpdate(EPUpdate.Builder builderForValue) {
            copyOnWrite();
            this.instance.setEpUpdate(builderForValue.build());
            return this;
        }

        public Builder setEpUpdate(EPUpdate value) {
            copyOnWrite();
            this.instance.setEpUpdate(value);
            return this;
        }

        public Builder setEvent(Event.Builder builderForValue) {
            copyOnWrite();
            this.instance.setEvent(builderForValue.build());
            return this;
        }

        public Builder setEvent(Event value) {
            copyOnWrite();
            this.instance.setEvent(value);
            return this;
        }

        public Builder setForward(CloudForward.Builder builderForValue) {
            copyOnWrite();
            this.instance.setForward(builderForValue.build());
            return this;
        }

        public Builder setForward(CloudForward value) {
            copyOnWrite();
            this.instance.setForward(value);
            return this;
        }

        public Builder setHeartbeat(Comms$Empty.Builder builderForValue) {
            copyOnWrite();
            this.instance.setHeartbeat(builderForValue.build());
            return this;
        }

        public Builder setHeartbeat(Comms$Empty value) {
            copyOnWrite();
            this.instance.setHeartbeat(value);
            return this;
        }

        public Builder setInit(DeviceInit.Builder builderForValue) {
            copyOnWrite();
            this.instance.setInit(builderForValue.build());
            return this;
        }

        public Builder setInit(DeviceInit value) {
            copyOnWrite();
            this.instance.setInit(value);
            return this;
        }

        public Builder setIsError(boolean value) {
            copyOnWrite();
            this.instance.setIsError(value);
            return this;
        }

        public Builder setIsResponse(boolean value) {
            copyOnWrite();
            this.instance.setIsResponse(value);
            return this;
        }

        public Builder setLocal(LocalProtocol.Builder builderForValue) {
            copyOnWrite();
            this.instance.setLocal(builderForValue.build());
            return this;
        }

        public Builder setLocal(LocalProtocol value) {
            copyOnWrite();
            this.instance.setLocal(value);
            return this;
        }

        public Builder setNexusControl(NexusControl.Builder builderForValue) {
            copyOnWrite();
            this.instance.setNexusControl(builderForValue.build());
            return this;
        }

        public Builder setNexusControl(NexusControl value) {
            copyOnWrite();
            this.instance.setNexusControl(value);
            return this;
        }

        public Builder setProfile(Profiling.Builder builderForValue) {
            copyOnWrite();
            this.instance.setProfile(builderForValue.build());
            return this;
        }

        public Builder setProfile(Profiling value) {
            copyOnWrite();
            this.instance.setProfile(value);
            return this;
        }

        public Builder setRemoteAction(RemoteAction.Builder builderForValue) {
            copyOnWrite();
            this.instance.setRemoteAction(builderForValue.build());
            return this;
        }

        public Builder setRemoteAction(RemoteAction value) {
            copyOnWrite();
            this.instance.setRemoteAction(value);
            return this;
        }

        public Builder setSeq(int value) {
            copyOnWrite();
            this.instance.setSeq(value);
            return this;
        }

        public Builder setStateReq(StateRequest.Builder builderForValue) {
            copyOnWrite();
            this.instance.setStateReq(builderForValue.build());
            return this;
        }

        public Builder setStateReq(StateRequest value) {
            copyOnWrite();
            this.instance.setStateReq(value);
            return this;
        }

        public Builder setUnsubscribe(Unsubscribe.Builder builderForValue) {
            copyOnWrite();
            this.instance.setUnsubscribe(builderForValue.build());
            return this;
        }

        public Builder setUnsubscribe(Unsubscribe value) {
            copyOnWrite();
            this.instance.setUnsubscribe(value);
            return this;
        }
    }

    public enum MessageTypesCase {
        ACTION(4),
        ASN_MSG(5),
        CHANNEL_OP(6),
        CLOUD(7),
        CONNECT(8),
        EP_LIST(9),
        EP_UPDATE(10),
        EVENT(11),
        FORWARD(12),
        HEARTBEAT(13),
        INIT(14),
        LOCAL(15),
        NEXUS_CONTROL(16),
        PROFILE(17),
        REMOTE_ACTION(18),
        STATE_REQ(19),
        UNSUBSCRIBE(20),
        MESSAGE_TYPES_NOT_SET(0);
        
        private final int value;

        private MessageTypesCase(int value) {
            this.value = value;
        }

        public static MessageTypesCase forNumber(int value) {
            switch (value) {
                case 0:
                    return MESSAGE_TYPES_NOT_SET;
                case 4:
                    return ACTION;
                case 5:
                    return ASN_MSG;
                case 6:
                    return CHANNEL_OP;
                case 7:
                    return CLOUD;
                case 8:
                    return CONNECT;
                case 9:
                    return EP_LIST;
                case 10:
                    return EP_UPDATE;
                case 11:
                    return EVENT;
                case 12:
                    return FORWARD;
                case 13:
                    return HEARTBEAT;
                case 14:
                    return INIT;
                case 15:
                    return LOCAL;
                case 16:
                    return NEXUS_CONTROL;
                case 17:
                    return PROFILE;
                case 18:
                    return REMOTE_ACTION;
                case 19:
                    return STATE_REQ;
                case 20:
                    return UNSUBSCRIBE;
                default:
                    return null;
            }
        }
    }

    static {
        DEFAULT_INSTANCE = new Comms$MessageInfo();
        GeneratedMessageLite.registerDefaultInstance(Comms$MessageInfo.class, DEFAULT_INSTANCE);
    }

    private Comms$MessageInfo() {
    }

    private void clearAction() {
        if (this.messageTypesCase_ == 4) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearAsnMsg() {
        if (this.messageTypesCase_ == 5) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearChannelOp() {
        if (this.messageTypesCase_ == 6) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearCloud() {
        if (this.messageTypesCase_ == 7) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearConnect() {
        if (this.messageTypesCase_ == 8) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearEpList() {
        if (this.messageTypesCase_ == 9) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearEpUpdate() {
        if (this.messageTypesCase_ == 10) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearEvent() {
        if (this.messageTypesCase_ == 11) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearForward() {
        if (this.messageTypesCase_ == 12) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearHeartbeat() {
        if (this.messageTypesCase_ == 13) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearInit() {
        if (this.messageTypesCase_ == 14) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearIsError() {
        this.isError_ = false;
    }

    private void clearIsResponse() {
        this.isResponse_ = false;
    }

    private void clearLocal() {
        if (this.messageTypesCase_ == 15) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearMessageTypes() {
        this.messageTypesCase_ = 0;
        this.messageTypes_ = null;
    }

    private void clearNexusControl() {
        if (this.messageTypesCase_ == 16) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearProfile() {
        if (this.messageTypesCase_ == 17) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearRemoteAction() {
        if (this.messageTypesCase_ == 18) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearSeq() {
        this.seq_ = 0;
    }

    private void clearStateReq() {
        if (this.messageTypesCase_ == 19) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void clearUnsubscribe() {
        if (this.messageTypesCase_ == 20) {
            this.messageTypesCase_ = 0;
            this.messageTypes_ = null;
        }
    }

    private void mergeAction(Action value) {
        value.getClass();
        if (this.messageTypesCase_ != 4 || this.messageTypes_ == Action.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Action.Builder) Action.newBuilder((Action) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 4;
    }

    private void mergeAsnMsg(AsnMsg value) {
        value.getClass();
        if (this.messageTypesCase_ != 5 || this.messageTypes_ == AsnMsg.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((AsnMsg.Builder) AsnMsg.newBuilder((AsnMsg) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 5;
    }

    private void mergeChannelOp(ChannelOp value) {
        value.getClass();
        if (this.messageTypesCase_ != 6 || this.messageTypes_ == ChannelOp.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((ChannelOp.Builder) ChannelOp.newBuilder((ChannelOp) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 6;
    }

    private void mergeCloud(CloudProtocol value) {
        value.getClass();
        if (this.messageTypesCase_ != 7 || this.messageTypes_ == CloudProtocol.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((CloudProtocol.Builder) CloudProtocol.newBuilder((CloudProtocol) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 7;
    }

    private void mergeConnect(Connect value) {
        value.getClass();
        if (this.messageTypesCase_ != 8 || this.messageTypes_ == Connect.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Connect.Builder) Connect.newBuilder((Connect) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 8;
    }

    private void mergeEpList(EPList value) {
        value.getClass();
        if (this.messageTypesCase_ != 9 || this.messageTypes_ == EPList.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((EPList.Builder) EPList.newBuilder((EPList) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 9;
    }

    private void mergeEpUpdate(EPUpdate value) {
        value.getClass();
        if (this.messageTypesCase_ != 10 || this.messageTypes_ == EPUpdate.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((EPUpdate.Builder) EPUpdate.newBuilder((EPUpdate) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 10;
    }

    private void mergeEvent(Event value) {
        value.getClass();
        if (this.messageTypesCase_ != 11 || this.messageTypes_ == Event.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Event.Builder) Event.newBuilder((Event) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 11;
    }

    private void mergeForward(CloudForward value) {
        value.getClass();
        if (this.messageTypesCase_ != 12 || this.messageTypes_ == CloudForward.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((CloudForward.Builder) CloudForward.newBuilder((CloudForward) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 12;
    }

    private void mergeHeartbeat(Comms$Empty value) {
        value.getClass();
        if (this.messageTypesCase_ != 13 || this.messageTypes_ == Comms$Empty.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Comms$Empty.Builder) Comms$Empty.newBuilder((Comms$Empty) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 13;
    }

    private void mergeInit(DeviceInit value) {
        value.getClass();
        if (this.messageTypesCase_ != 14 || this.messageTypes_ == DeviceInit.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((DeviceInit.Builder) DeviceInit.newBuilder((DeviceInit) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 14;
    }

    private void mergeLocal(LocalProtocol value) {
        value.getClass();
        if (this.messageTypesCase_ != 15 || this.messageTypes_ == LocalProtocol.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((LocalProtocol.Builder) LocalProtocol.newBuilder((LocalProtocol) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 15;
    }

    private void mergeNexusControl(NexusControl value) {
        value.getClass();
        if (this.messageTypesCase_ != 16 || this.messageTypes_ == NexusControl.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((NexusControl.Builder) NexusControl.newBuilder((NexusControl) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 16;
    }

    private void mergeProfile(Profiling value) {
        value.getClass();
        if (this.messageTypesCase_ != 17 || this.messageTypes_ == Profiling.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Profiling.Builder) Profiling.newBuilder((Profiling) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 17;
    }

    private void mergeRemoteAction(RemoteAction value) {
        value.getClass();
        if (this.messageTypesCase_ != 18 || this.messageTypes_ == RemoteAction.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((RemoteAction.Builder) RemoteAction.newBuilder((RemoteAction) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 18;
    }

    private void mergeStateReq(StateRequest value) {
        value.getClass();
        if (this.messageTypesCase_ != 19 || this.messageTypes_ == StateRequest.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((StateRequest.Builder) StateRequest.newBuilder((StateRequest) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 19;
    }

    private void mergeUnsubscribe(Unsubscribe value) {
        value.getClass();
        if (this.messageTypesCase_ != 20 || this.messageTypes_ == Unsubscribe.getDefaultInstance()) {
            this.messageTypes_ = value;
        } else {
            this.messageTypes_ = ((Unsubscribe.Builder) Unsubscribe.newBuilder((Unsubscribe) this.messageTypes_).mergeFrom(value)).buildPartial();
        }
        this.messageTypesCase_ = 20;
    }

    private void setAction(Action value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 4;
    }

    private void setAsnMsg(AsnMsg value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 5;
    }

    private void setChannelOp(ChannelOp value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 6;
    }

    private void setCloud(CloudProtocol value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 7;
    }

    private void setConnect(Connect value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 8;
    }

    private void setEpList(EPList value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 9;
    }

    private void setEpUpdate(EPUpdate value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 10;
    }

    private void setEvent(Event value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 11;
    }

    private void setForward(CloudForward value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 12;
    }

    private void setHeartbeat(Comms$Empty value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 13;
    }

    private void setInit(DeviceInit value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 14;
    }

    private void setIsError(boolean value) {
        this.isError_ = value;
    }

    private void setIsResponse(boolean value) {
        this.isResponse_ = value;
    }

    private void setLocal(LocalProtocol value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 15;
    }

    private void setNexusControl(NexusControl value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 16;
    }

    private void setProfile(Profiling value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 17;
    }

    private void setRemoteAction(RemoteAction value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 18;
    }

    private void setSeq(int value) {
        this.seq_ = value;
    }

    private void setStateReq(StateRequest value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 19;
    }

    private void setUnsubscribe(Unsubscribe value) {
        value.getClass();
        this.messageTypes_ = value;
        this.messageTypesCase_ = 20;
    }

    public static Comms$MessageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Comms$MessageInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Comms$MessageInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$MessageInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$MessageInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$MessageInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$MessageInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$MessageInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$MessageInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$MessageInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$MessageInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$MessageInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$MessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$MessageInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Comms$MessageInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$MessageInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0014\u0001\u0000\u0001\u0014\u0014\u0000\u0000\u0000\u0001\u000b\u0002\u0007\u0003\u0007\u0004\u003c\u0000\u0005\u003c\u0000\u0006\u003c\u0000\u0007\u003c\u0000\b\u003c\u0000\t\u003c\u0000\n\u003c\u0000\u000b\u003c\u0000\f\u003c\u0000\r\u003c\u0000\u000e\u003c\u0000\u000f\u003c\u0000\u0010\u003c\u0000\u0011\u003c\u0000\u0012\u003c\u0000\u0013\u003c\u0000\u0014\u003c\u0000", new Object[]{"messageTypes_", "messageTypesCase_", "seq_", "isResponse_", "isError_", Action.class, AsnMsg.class, ChannelOp.class, CloudProtocol.class, Connect.class, EPList.class, EPUpdate.class, Event.class, CloudForward.class, Comms$Empty.class, DeviceInit.class, LocalProtocol.class, NexusControl.class, Profiling.class, RemoteAction.class, StateRequest.class, Unsubscribe.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Comms$MessageInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$MessageInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.raise();
                return null;
        }
    }

    @Override
    public Action getAction() {
        return this.messageTypesCase_ == 4 ? (Action) this.messageTypes_ : Action.getDefaultInstance();
    }

    @Override
    public AsnMsg getAsnMsg() {
        return this.messageTypesCase_ == 5 ? (AsnMsg) this.messageTypes_ : AsnMsg.getDefaultInstance();
    }

    @Override
    public ChannelOp getChannelOp() {
        return this.messageTypesCase_ == 6 ? (ChannelOp) this.messageTypes_ : ChannelOp.getDefaultInstance();
    }

    @Override
    public CloudProtocol getCloud() {
        return this.messageTypesCase_ == 7 ? (CloudProtocol) this.messageTypes_ : CloudProtocol.getDefaultInstance();
    }

    @Override
    public Connect getConnect() {
        return this.messageTypesCase_ == 8 ? (Connect) this.messageTypes_ : Connect.getDefaultInstance();
    }

    @Override
    public EPList getEpList() {
        return this.messageTypesCase_ == 9 ? (EPList) this.messageTypes_ : EPList.getDefaultInstance();
    }

    @Override
    public EPUpdate getEpUpdate() {
        return this.messageTypesCase_ == 10 ? (EPUpdate) this.messageTypes_ : EPUpdate.getDefaultInstance();
    }

    @Override
    public Event getEvent() {
        return this.messageTypesCase_ == 11 ? (Event) this.messageTypes_ : Event.getDefaultInstance();
    }

    @Override
    public CloudForward getForward() {
        return this.messageTypesCase_ == 12 ? (CloudForward) this.messageTypes_ : CloudForward.getDefaultInstance();
    }

    @Override
    public Comms$Empty getHeartbeat() {
        return this.messageTypesCase_ == 13 ? (Comms$Empty) this.messageTypes_ : Comms$Empty.getDefaultInstance();
    }

    @Override
    public DeviceInit getInit() {
        return this.messageTypesCase_ == 14 ? (DeviceInit) this.messageTypes_ : DeviceInit.getDefaultInstance();
    }

    @Override
    public boolean getIsError() {
        return this.isError_;
    }

    @Override
    public boolean getIsResponse() {
        return this.isResponse_;
    }

    @Override
    public LocalProtocol getLocal() {
        return this.messageTypesCase_ == 15 ? (LocalProtocol) this.messageTypes_ : LocalProtocol.getDefaultInstance();
    }

    @Override
    public MessageTypesCase getMessageTypesCase() {
        return MessageTypesCase.forNumber(this.messageTypesCase_);
    }

    @Override
    public NexusControl getNexusControl() {
        return this.messageTypesCase_ == 16 ? (NexusControl) this.messageTypes_ : NexusControl.getDefaultInstance();
    }

    @Override
    public Profiling getProfile() {
        return this.messageTypesCase_ == 17 ? (Profiling) this.messageTypes_ : Profiling.getDefaultInstance();
    }

    @Override
    public RemoteAction getRemoteAction() {
        return this.messageTypesCase_ == 18 ? (RemoteAction) this.messageTypes_ : RemoteAction.getDefaultInstance();
    }

    @Override
    public int getSeq() {
        return this.seq_;
    }

    @Override
    public StateRequest getStateReq() {
        return this.messageTypesCase_ == 19 ? (StateRequest) this.messageTypes_ : StateRequest.getDefaultInstance();
    }

    @Override
    public Unsubscribe getUnsubscribe() {
        return this.messageTypesCase_ == 20 ? (Unsubscribe) this.messageTypes_ : Unsubscribe.getDefaultInstance();
    }

    @Override
    public boolean hasAction() {
        return this.messageTypesCase_ == 4;
    }

    @Override
    public boolean hasAsnMsg() {
        return this.messageTypesCase_ == 5;
    }

    @Override
    public boolean hasChannelOp() {
        return this.messageTypesCase_ == 6;
    }

    @Override
    public boolean hasCloud() {
        return this.messageTypesCase_ == 7;
    }

    @Override
    public boolean hasConnect() {
        return this.messageTypesCase_ == 8;
    }

    @Override
    public boolean hasEpList() {
        return this.messageTypesCase_ == 9;
    }

    @Override
    public boolean hasEpUpdate() {
        return this.messageTypesCase_ == 10;
    }

    @Override
    public boolean hasEvent() {
        return this.messageTypesCase_ == 11;
    }

    @Override
    public boolean hasForward() {
        return this.messageTypesCase_ == 12;
    }

    @Override
    public boolean hasHeartbeat() {
        return this.messageTypesCase_ == 13;
    }

    @Override
    public boolean hasInit() {
        return this.messageTypesCase_ == 14;
    }

    @Override
    public boolean hasLocal() {
        return this.messageTypesCase_ == 15;
    }

    @Override
    public boolean hasNexusControl() {
        return this.messageTypesCase_ == 16;
    }

    @Override
    public boolean hasProfile() {
        return this.messageTypesCase_ == 17;
    }

    @Override
    public boolean hasRemoteAction() {
        return this.messageTypesCase_ == 18;
    }

    @Override
    public boolean hasStateReq() {
        return this.messageTypesCase_ == 19;
    }

    @Override
    public boolean hasUnsubscribe() {
        return this.messageTypesCase_ == 20;
    }
}
