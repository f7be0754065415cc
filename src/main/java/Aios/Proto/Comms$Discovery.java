package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ErrorDisplay;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Comms$Discovery extends GeneratedMessageLite<Comms$Discovery, Comms$Discovery.Builder> implements Comms$DiscoveryOrBuilder {
    public static final int ADDRESS_FIELD_NUMBER = 3;
    public static final int DATA_FIELD_NUMBER = 5;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
    private static final Comms$Discovery DEFAULT_INSTANCE;
    private static volatile Parser<Comms$Discovery> PARSER = null;
    public static final int UNREGISTER_FIELD_NUMBER = 4;
    public static final int UUID_FIELD_NUMBER = 2;
    private Comms$NetAddress address_;
    private int bitField0_;
    private int deviceType_;
    private Data data_;
    private boolean unregister_;
    private Comms$UUID uuid_;

    public enum DeviceType implements Internal.EnumLite {
        INVALID(0),
        SPEAKER(1),
        CONTROLLER(2),
        UNRECOGNIZED(-1);
        
        public static final int CONTROLLER_VALUE = 2;
        public static final int INVALID_VALUE = 0;
        public static final int SPEAKER_VALUE = 1;
        private static final Internal.EnumLiteMap<DeviceType> internalValueMap = new Internal.EnumLiteMap<DeviceType>() {
            @Override
            public DeviceType findValueByNumber(int number) {
                return DeviceType.forNumber(number);
            }
        };
        private final int value;

        private static final class DeviceTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DeviceTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return DeviceType.forNumber(number) != null;
            }
        }

        DeviceType(int value) {
            this.value = value;
        }

        @Deprecated
        public static DeviceType valueOf(int value) {
            return forNumber(value);
        }

        public static DeviceType forNumber(int value) {
            if (value == 0) {
                return INVALID;
            }
            if (value == 1) {
                return SPEAKER;
            }
            if (value != 2) {
                return null;
            }
            return CONTROLLER;
        }

        public static Internal.EnumLiteMap<DeviceType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return DeviceTypeVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }
    }

    private Comms$Discovery() {
    }

    private void clearAddress() {
        this.address_ = null;
        this.bitField0_ &= -3;
    }

    private void clearData() {
        this.data_ = null;
        this.bitField0_ &= -5;
    }

    private void clearDeviceType() {
        this.deviceType_ = 0;
    }

    private void clearUnregister() {
        this.unregister_ = false;
    }

    private void clearUuid() {
        this.uuid_ = null;
        this.bitField0_ &= -2;
    }

    private void mergeAddress(Comms$NetAddress value) {
        value.getClass();
        Comms$NetAddress comms$NetAddress = this.address_;
        if (comms$NetAddress == null || comms$NetAddress == Comms$NetAddress.getDefaultInstance()) {
            this.address_ = value;
        } else {
            this.address_ = Comms$NetAddress.newBuilder(this.address_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void mergeData(Data value) {
        value.getClass();
        Data data = this.data_;
        if (data == null || data == Data.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = Data.newBuilder(this.data_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    private void mergeUuid(Comms$UUID value) {
        value.getClass();
        Comms$UUID comms$UUID = this.uuid_;
        if (comms$UUID == null || comms$UUID == Comms$UUID.getDefaultInstance()) {
            this.uuid_ = value;
        } else {
            this.uuid_ = Comms$UUID.newBuilder(this.uuid_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void setAddress(Comms$NetAddress value) {
        value.getClass();
        this.address_ = value;
        this.bitField0_ |= 2;
    }

    private void setData(Data value) {
        value.getClass();
        this.data_ = value;
        this.bitField0_ |= 4;
    }

    private void setDeviceType(DeviceType value) {
        this.deviceType_ = value.getNumber();
    }

    private void setDeviceTypeValue(int value) {
        this.deviceType_ = value;
    }

    private void setUnregister(boolean value) {
        this.unregister_ = value;
    }

    private void setUuid(Comms$UUID value) {
        value.getClass();
        this.uuid_ = value;
        this.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$Discovery();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\u1009\u0000\u0003\u1009\u0001\u0004\u0007\u0005\u1009\u0002", new Object[]{"bitField0_", "deviceType_", "uuid_", "address_", "unregister_", "data_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking.
                Parser<Comms$Discovery> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$Discovery.class) {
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
                UnsupportedOperations.raise();
                return null;
        }
    }

    @Override
    public DeviceType getDeviceType() {
        DeviceType result = DeviceType.forNumber(this.deviceType_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }

    @Override
    public int getDeviceTypeValue() {
        return this.deviceType_;
    }

    @Override
    public Comms$UUID getUuid() {
        Comms$UUID comms$UUID = this.uuid_;
        return comms$UUID == null ? Comms$UUID.getDefaultInstance() : comms$UUID;
    }

    @Override
    public boolean hasUuid() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public Comms$NetAddress getAddress() {
        Comms$NetAddress comms$NetAddress = this.address_;
        return comms$NetAddress == null ? Comms$NetAddress.getDefaultInstance() : comms$NetAddress;
    }

    @Override
    public boolean getUnregister() {
        return this.unregister_;
    }

    @Override
    public boolean hasAddress() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public Data getData() {
        Data data = this.data_;
        return data == null ? Data.getDefaultInstance() : data;
    }

    @Override
    public boolean hasData() {
        return (this.bitField0_ & 4) != 0;
    }

    public static final class Data extends GeneratedMessageLite<Data, Data.Builder> implements DataOrBuilder {
        private static final Data DEFAULT_INSTANCE;
        private static volatile Parser<Data> PARSER = null;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private int bitField0_;
        private Comms$LocalTimestamp timestamp_;

        private Data() {
        }

        private void clearTimestamp() {
            this.timestamp_ = null;
            this.bitField0_ &= -2;
        }

        private void mergeTimestamp(Comms$LocalTimestamp value) {
            value.getClass();
            Comms$LocalTimestamp comms$LocalTimestamp = this.timestamp_;
            if (comms$LocalTimestamp == null || comms$LocalTimestamp == Comms$LocalTimestamp.getDefaultInstance()) {
                this.timestamp_ = value;
            } else {
                this.timestamp_ = Comms$LocalTimestamp.newBuilder(this.timestamp_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 1;
        }

        private void setTimestamp(Comms$LocalTimestamp value) {
            value.getClass();
            this.timestamp_ = value;
            this.bitField0_ |= 1;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Data();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "timestamp_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Parser is created lazily with double-checked locking.
                    Parser<Data> parser = PARSER;
                    if (parser == null) {
                        synchronized (Data.class) {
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
                    UnsupportedOperations.raise();
                    return null;
            }
        }

        @Override
        public Comms$LocalTimestamp getTimestamp() {
            Comms$LocalTimestamp comms$LocalTimestamp = this.timestamp_;
            return comms$LocalTimestamp == null ? Comms$LocalTimestamp.getDefaultInstance() : comms$LocalTimestamp;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 1) != 0;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        static {
            Data instance = new Data();
            DEFAULT_INSTANCE = instance;
            GeneratedMessageLite.registerDefaultInstance(Data.class, instance);
        }

        public static Data getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Data> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Data, Builder> implements DataOrBuilder {
            private Builder() {
                super(Data.DEFAULT_INSTANCE);
            }

            @Override
            public Comms$LocalTimestamp getTimestamp() {
                return ((Data) this.instance).getTimestamp();
            }

            public Builder setTimestamp(Comms$LocalTimestamp value) {
                copyOnWrite();
                ((Data) this.instance).setTimestamp(value);
                return this;
            }

            public Builder setTimestamp(Comms$LocalTimestamp.Builder builderForValue) {
                copyOnWrite();
                ((Data) this.instance).setTimestamp(builderForValue.build());
                return this;
            }

            public Builder mergeTimestamp(Comms$LocalTimestamp value) {
                copyOnWrite();
                ((Data) this.instance).mergeTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                ((Data) this.instance).clearTimestamp();
                return this;
            }

            @Override
            public boolean hasTimestamp() {
                return ((Data) this.instance).hasTimestamp();
            }
        }

        public static Builder newBuilder(Data prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Data parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(InputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(CodedInputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseDelimitedFrom(InputStream input) throws IOException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public interface DataOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        Comms$LocalTimestamp getTimestamp();

        boolean hasTimestamp();

        @Override
        boolean isInitialized();
    }

    public static Comms$Discovery getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Comms$Discovery> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$Discovery, Builder> implements Comms$DiscoveryOrBuilder {
        private Builder() {
            super(Comms$Discovery.DEFAULT_INSTANCE);
        }

        @Override
        public DeviceType getDeviceType() {
            return ((Comms$Discovery) this.instance).getDeviceType();
        }

        public Builder setDeviceType(DeviceType value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setDeviceType(value);
            return this;
        }

        @Override
        public int getDeviceTypeValue() {
            return ((Comms$Discovery) this.instance).getDeviceTypeValue();
        }

        public Builder setDeviceTypeValue(int value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setDeviceTypeValue(value);
            return this;
        }

        public Builder clearDeviceType() {
            copyOnWrite();
            ((Comms$Discovery) this.instance).clearDeviceType();
            return this;
        }

        @Override
        public Comms$UUID getUuid() {
            return ((Comms$Discovery) this.instance).getUuid();
        }

        public Builder setUuid(Comms$UUID value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setUuid(value);
            return this;
        }

        public Builder setUuid(Comms$UUID.Builder builderForValue) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setUuid(builderForValue.build());
            return this;
        }

        public Builder mergeUuid(Comms$UUID value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).mergeUuid(value);
            return this;
        }

        public Builder clearUuid() {
            copyOnWrite();
            ((Comms$Discovery) this.instance).clearUuid();
            return this;
        }

        @Override
        public boolean hasUuid() {
            return ((Comms$Discovery) this.instance).hasUuid();
        }

        @Override
        public Comms$NetAddress getAddress() {
            return ((Comms$Discovery) this.instance).getAddress();
        }

        public Builder setAddress(Comms$NetAddress value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setAddress(value);
            return this;
        }

        public Builder setAddress(Comms$NetAddress.Builder builderForValue) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setAddress(builderForValue.build());
            return this;
        }

        public Builder mergeAddress(Comms$NetAddress value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).mergeAddress(value);
            return this;
        }

        public Builder clearAddress() {
            copyOnWrite();
            ((Comms$Discovery) this.instance).clearAddress();
            return this;
        }

        @Override
        public boolean hasAddress() {
            return ((Comms$Discovery) this.instance).hasAddress();
        }

        @Override
        public boolean getUnregister() {
            return ((Comms$Discovery) this.instance).getUnregister();
        }

        public Builder setUnregister(boolean value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setUnregister(value);
            return this;
        }

        public Builder clearUnregister() {
            copyOnWrite();
            ((Comms$Discovery) this.instance).clearUnregister();
            return this;
        }

        @Override
        public Data getData() {
            return ((Comms$Discovery) this.instance).getData();
        }

        public Builder setData(Data value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setData(value);
            return this;
        }

        public Builder setData(Data.Builder builderForValue) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).setData(builderForValue.build());
            return this;
        }

        public Builder mergeData(Data value) {
            copyOnWrite();
            ((Comms$Discovery) this.instance).mergeData(value);
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((Comms$Discovery) this.instance).clearData();
            return this;
        }

        @Override
        public boolean hasData() {
            return ((Comms$Discovery) this.instance).hasData();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Comms$Discovery prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        Comms$Discovery instance = new Comms$Discovery();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Comms$Discovery.class, instance);
    }

    public static Comms$Discovery parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$Discovery parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Discovery parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$Discovery parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Discovery parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$Discovery parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Discovery parseFrom(InputStream input) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$Discovery parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$Discovery parseFrom(CodedInputStream input) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$Discovery parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$Discovery parseDelimitedFrom(InputStream input) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$Discovery parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Comms$Discovery) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
