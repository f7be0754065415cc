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

public final class Comms$NetAddress extends
        GeneratedMessageLite<Comms$NetAddress, Comms$NetAddress.Builder> implements
        Comms$NetAddressOrBuilder {
    public static final int IPV4_FIELD_NUMBER = 2;
    public static final int IPV6_FIELD_NUMBER = 3;
    public static final int PORT_FIELD_NUMBER = 1;
    private static final Comms$NetAddress DEFAULT_INSTANCE;
    private static volatile Parser<Comms$NetAddress> PARSER;
    private int ipAddrCase_ = 0;
    private Object ipAddr_;
    private int port_;

    static {
        DEFAULT_INSTANCE = new Comms$NetAddress();
        registerDefaultInstance(Comms$NetAddress.class, DEFAULT_INSTANCE);
    }

    private Comms$NetAddress() {
    }

    static void clearIpAddrOf(Comms$NetAddress self) {
        self.clearIpAddr();
    }

    static void clearIpv4Of(Comms$NetAddress self) {
        self.clearIpv4();
    }

    static void clearIpv6Of(Comms$NetAddress self) {
        self.clearIpv6();
    }

    private void clearIpAddr() {
        this.ipAddrCase_ = 0;
        this.ipAddr_ = null;
    }

    private void clearIpv4() {
        if (this.ipAddrCase_ == 2) {
            this.ipAddrCase_ = 0;
            this.ipAddr_ = null;
        }
    }

    private void clearIpv6() {
        if (this.ipAddrCase_ == 3) {
            this.ipAddrCase_ = 0;
            this.ipAddr_ = null;
        }
    }

    private void clearPort() {
        this.port_ = 0;
    }

    static void clearPortOf(Comms$NetAddress self) {
        self.clearPort();
    }

    static void setIpv4Of(Comms$NetAddress self, int value) {
        self.setIpv4(value);
    }

    static void setIpv6Of(Comms$NetAddress self, ByteString value) {
        self.setIpv6(value);
    }

    static void setPortOf(Comms$NetAddress self, int value) {
        self.setPort(value);
    }


    public static Comms$NetAddress getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static Comms$NetAddress defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return ((Builder) DEFAULT_INSTANCE.createBuilder());
    }

    public static Comms$NetAddress parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$NetAddress parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Comms$NetAddress> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIpv4(int value) {
        this.ipAddrCase_ = 2;
        this.ipAddr_ = value;
    }

    private void setIpv6(ByteString value) {
        if (value == null) {
            throw null;
        }
        this.ipAddrCase_ = 3;
        this.ipAddr_ = value;
    }

    private void setPort(int value) {
        this.port_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method
            , Object arg
            , Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$NetAddress();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects =
                        {"ipAddr_", "ipAddrCase_", "port_"};
                String info = "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002>\u0000\u0003=\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Comms$NetAddress> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$NetAddress.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>
                                    (DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return ((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                UnsupportedOperations.raise();
                break;
        }
        return null;
    }

    @Override
    public IpAddrCase getIpAddrCase() {
        return IpAddrCase.forNumber(ipAddrCase_);
    }

    @Override
    public int getIpv4() {
        if (this.ipAddrCase_ == 2) {
            return (Integer) this.ipAddr_;
        }
        return 0;
    }

    @Override
    public ByteString getIpv6() {
        if (this.ipAddrCase_ == 3) {
            return ((ByteString) this.ipAddr_);
        }
        return ByteString.EMPTY;
    }

    @Override
    public int getPort() {
        return this.port_;
    }

    @Override
    public boolean hasIpv4() {
        return this.ipAddrCase_ == 2;
    }

    @Override
    public boolean hasIpv6() {
        return this.ipAddrCase_ == 3;
    }

    public static Builder newBuilder(Comms$NetAddress prototype) {
        return ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static Comms$NetAddress parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$NetAddress parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$NetAddress parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$NetAddress parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$NetAddress parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$NetAddress parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$NetAddress parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$NetAddress parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$NetAddress parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$NetAddress parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public enum IpAddrCase {
        IPV4(2),
        IPV6(3),
        IPADDR_NOT_SET(0);
        private final int value;

        IpAddrCase(int value) {
            this.value = value;
        }

        public static IpAddrCase forNumber(int value) {
            switch (value) {
                case 2:
                    return IPV4;
                case 3:
                    return IPV6;
                case 0:
                    return IPADDR_NOT_SET;
                default:
                    return null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$NetAddress, Builder> implements Comms$NetAddressOrBuilder {
        private Builder() {
            super(Comms$NetAddress.defaultInstanceForBuilder());
        }

        public Builder clearIpAddr() {
            this.copyOnWrite();
            Comms$NetAddress.clearIpAddrOf(instance);
            return this;
        }

        public Builder clearIpv4() {
            this.copyOnWrite();
            Comms$NetAddress.clearIpv4Of(instance);
            return this;
        }

        public Builder clearIpv6() {
            this.copyOnWrite();
            Comms$NetAddress.clearIpv6Of(instance);
            return this;
        }

        public Builder clearPort() {
            this.copyOnWrite();
            Comms$NetAddress.clearPortOf(instance);
            return this;
        }

        @Override
        public IpAddrCase getIpAddrCase() {
            return instance.getIpAddrCase();
        }

        @Override
        public int getIpv4() {
            return instance.getIpv4();
        }

        @Override
        public ByteString getIpv6() {
            return instance.getIpv6();
        }

        @Override
        public int getPort() {
            return instance.getPort();
        }

        @Override
        public boolean hasIpv4() {
            return instance.hasIpv4();
        }

        @Override
        public boolean hasIpv6() {
            return instance.hasIpv6();
        }

        public Builder setIpv4(int value) {
            this.copyOnWrite();
            Comms$NetAddress.setIpv4Of(instance, value);
            return this;
        }

        public Builder setIpv6(ByteString value) {
            this.copyOnWrite();
            Comms$NetAddress.setIpv6Of(instance, value);
            return this;
        }

        public Builder setPort(int value) {
            this.copyOnWrite();
            Comms$NetAddress.setPortOf(instance, value);
            return this;
        }

    }
}
