package Aios.Avs.Proto;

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

public final class Avs$Storage
extends GeneratedMessageLite<Avs$Storage, Avs$Storage.Builder>
implements Avs$StorageOrBuilder {
    public static final int AUTH_FIELD_NUMBER = 1;
    private static final Avs$Storage DEFAULT_INSTANCE;
    public static final int DEVICESETTINGS_FIELD_NUMBER = 3;
    public static final int ENABLED_FIELD_NUMBER = 4;
    private static volatile Parser<Avs$Storage> PARSER;
    private int bitField0_;
    private Avs$Auth auth_;
    private Avs$DeviceSettings deviceSettings_;
    private Avs$Enabled enabled_;

    static {
        DEFAULT_INSTANCE = new Avs$Storage();
        GeneratedMessageLite.registerDefaultInstance(Avs$Storage.class, DEFAULT_INSTANCE);
    }

    private Avs$Storage() {
    }

    static void clearAuthOf(Avs$Storage storage) {
        storage.clearAuth();
    }

    static void clearDeviceSettingsOf(Avs$Storage storage) {
        storage.clearDeviceSettings();
    }

    static void clearEnabledOf(Avs$Storage storage) {
        storage.clearEnabled();
    }

    private void clearAuth() {
        this.auth_ = null;
        this.bitField0_ &= -2;
    }

    private void clearDeviceSettings() {
        this.deviceSettings_ = null;
        this.bitField0_ &= -3;
    }

    private void clearEnabled() {
        this.enabled_ = null;
        this.bitField0_ &= -5;
    }

    static void mergeAuthOf(Avs$Storage storage, Avs$Auth auth) {
        storage.mergeAuth(auth);
    }

    static void mergeDeviceSettingsOf(Avs$Storage storage, Avs$DeviceSettings settings) {
        storage.mergeDeviceSettings(settings);
    }

    static void mergeEnabledOf(Avs$Storage storage, Avs$Enabled enabled) {
        storage.mergeEnabled(enabled);
    }

    static void setAuthOf(Avs$Storage storage, Avs$Auth auth) {
        storage.setAuth(auth);
    }

    public static Avs$Storage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setDeviceSettingsOf(Avs$Storage storage, Avs$DeviceSettings settings) {
        storage.setDeviceSettings(settings);
    }

    static void setEnabledOf(Avs$Storage storage, Avs$Enabled enabled) {
        storage.setEnabled(enabled);
    }

    static Avs$Storage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAuth(Avs$Auth auth) {
        auth.getClass();
        Avs$Auth currentAuth = this.auth_;
        if (currentAuth != null && currentAuth != Avs$Auth.getDefaultInstance()) {
            this.auth_ = Avs$Auth.newBuilder(this.auth_).mergeFrom(auth).buildPartial();
            this.bitField0_ |= 1;
            return;
        }
        this.auth_ = auth;
        this.bitField0_ |= 1;
    }

    private void mergeDeviceSettings(Avs$DeviceSettings settings) {
        settings.getClass();
        Avs$DeviceSettings currentSettings = this.deviceSettings_;
        if (currentSettings != null && currentSettings != Avs$DeviceSettings.getDefaultInstance()) {
            this.deviceSettings_ = Avs$DeviceSettings.newBuilder(this.deviceSettings_).mergeFrom(settings).buildPartial();
            this.bitField0_ |= 2;
            return;
        }
        this.deviceSettings_ = settings;
        this.bitField0_ |= 2;
    }

    private void mergeEnabled(Avs$Enabled enabled) {
        enabled.getClass();
        Avs$Enabled currentEnabled = this.enabled_;
        if (currentEnabled != null && currentEnabled != Avs$Enabled.getDefaultInstance()) {
            this.enabled_ = Avs$Enabled.newBuilder(this.enabled_).mergeFrom(enabled).buildPartial();
            this.bitField0_ |= 4;
            return;
        }
        this.enabled_ = enabled;
        this.bitField0_ |= 4;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Avs$Storage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Avs$Storage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Avs$Storage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAuth(Avs$Auth auth) {
        auth.getClass();
        this.auth_ = auth;
        this.bitField0_ |= 1;
    }

    private void setDeviceSettings(Avs$DeviceSettings settings) {
        settings.getClass();
        this.deviceSettings_ = settings;
        this.bitField0_ |= 2;
    }

    private void setEnabled(Avs$Enabled enabled) {
        enabled.getClass();
        this.enabled_ = enabled;
        this.bitField0_ |= 4;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Avs$Storage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0004\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0003\u1009\u0001\u0004\u1009\u0002", new Object[]{"bitField0_", "auth_", "deviceSettings_", "enabled_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Avs$Storage> messageParser = PARSER;
                if (messageParser != null) return messageParser;
                // Lazily create the parser once, double-checked under the class lock
                synchronized (Avs$Storage.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                UnsupportedOperations.throwUnsupported();
                return null;
            }
        }
    }

    @Override
    public Avs$Auth getAuth() {
        Avs$Auth auth;
        Avs$Auth result = auth = this.auth_;
        if (auth == null) {
            result = Avs$Auth.getDefaultInstance();
        }
        return result;
    }

    @Override
    public Avs$DeviceSettings getDeviceSettings() {
        Avs$DeviceSettings settings;
        Avs$DeviceSettings result = settings = this.deviceSettings_;
        if (settings == null) {
            result = Avs$DeviceSettings.getDefaultInstance();
        }
        return result;
    }

    @Override
    public Avs$Enabled getEnabled() {
        Avs$Enabled enabled;
        Avs$Enabled result = enabled = this.enabled_;
        if (enabled == null) {
            result = Avs$Enabled.getDefaultInstance();
        }
        return result;
    }

    @Override
    public boolean hasAuth() {
        if ((this.bitField0_ & 1) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasDeviceSettings() {
        if ((this.bitField0_ & 2) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasEnabled() {
        if ((this.bitField0_ & 4) != 0) {
            return true;
        }
        return false;
    }

    public static Builder newBuilder(Avs$Storage storage) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(storage);
    }

    public static Avs$Storage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Avs$Storage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Avs$Storage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Storage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$Storage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Avs$Storage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Avs$Storage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Avs$Storage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Avs$Storage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Storage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder
    extends GeneratedMessageLite.Builder<Avs$Storage, Builder>
    implements Avs$StorageOrBuilder {
        private Builder() {
            super(Avs$Storage.defaultInstance());
        }

        public Builder clearAuth() {
            this.copyOnWrite();
            Avs$Storage.clearAuthOf(this.instance);
            return this;
        }

        public Builder clearDeviceSettings() {
            this.copyOnWrite();
            Avs$Storage.clearDeviceSettingsOf(this.instance);
            return this;
        }

        public Builder clearEnabled() {
            this.copyOnWrite();
            Avs$Storage.clearEnabledOf(this.instance);
            return this;
        }

        @Override
        public Avs$Auth getAuth() {
            return this.instance.getAuth();
        }

        @Override
        public Avs$DeviceSettings getDeviceSettings() {
            return this.instance.getDeviceSettings();
        }

        @Override
        public Avs$Enabled getEnabled() {
            return this.instance.getEnabled();
        }

        @Override
        public boolean hasAuth() {
            return this.instance.hasAuth();
        }

        @Override
        public boolean hasDeviceSettings() {
            return this.instance.hasDeviceSettings();
        }

        @Override
        public boolean hasEnabled() {
            return this.instance.hasEnabled();
        }

        public Builder mergeAuth(Avs$Auth auth) {
            this.copyOnWrite();
            Avs$Storage.mergeAuthOf(this.instance, auth);
            return this;
        }

        public Builder mergeDeviceSettings(Avs$DeviceSettings settings) {
            this.copyOnWrite();
            Avs$Storage.mergeDeviceSettingsOf(this.instance, settings);
            return this;
        }

        public Builder mergeEnabled(Avs$Enabled enabled) {
            this.copyOnWrite();
            Avs$Storage.mergeEnabledOf(this.instance, enabled);
            return this;
        }

        public Builder setAuth(Avs$Auth.Builder builder) {
            this.copyOnWrite();
            Avs$Storage.setAuthOf(this.instance, builder.build());
            return this;
        }

        public Builder setDeviceSettings(Avs$DeviceSettings.Builder builder) {
            this.copyOnWrite();
            Avs$Storage.setDeviceSettingsOf(this.instance, builder.build());
            return this;
        }

        public Builder setEnabled(Avs$Enabled.Builder builder) {
            this.copyOnWrite();
            Avs$Storage.setEnabledOf(this.instance, builder.build());
            return this;
        }

        public Builder setAuth(Avs$Auth auth) {
            this.copyOnWrite();
            Avs$Storage.setAuthOf(this.instance, auth);
            return this;
        }

        public Builder setDeviceSettings(Avs$DeviceSettings settings) {
            this.copyOnWrite();
            Avs$Storage.setDeviceSettingsOf(this.instance, settings);
            return this;
        }

        public Builder setEnabled(Avs$Enabled enabled) {
            this.copyOnWrite();
            Avs$Storage.setEnabledOf(this.instance, enabled);
            return this;
        }
    }

}
