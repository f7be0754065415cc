package Aios.Proto.Playback;

import Aios.Proto.Comms$UUID;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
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

public final class Playback$Sync extends
        GeneratedMessageLite<Playback$Sync, Playback$Sync.Builder> implements
        Playback$SyncOrBuilder {
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public static final int SYNCER_FIELD_NUMBER = 2;
    private Comms$UUID syncer_;
    public static final int SYNCEE_FIELD_NUMBER = 3;
    private Comms$UUID syncee_;
    public static final int SEQ1_FIELD_NUMBER = 4;
    private int seq1_;
    public static final int SEQ2_FIELD_NUMBER = 5;
    private int seq2_;
    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    private long timestamp_;
    private static final Playback$Sync DEFAULT_INSTANCE;
    private static volatile Parser<Playback$Sync> PARSER;

    private Playback$Sync() {
    }

    @Override
    public Type getType() {
        Type result = Type.forNumber(this.type_);
        return result == null ? Type.UNRECOGNIZED : result;
    }

    private void setType(Type value) {
        this.type_ = value.getNumber();
    }

    private void clearType() {
        this.type_ = 0;
    }

    @Override
    public int getTypeValue() {
        return this.type_;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override
    public boolean hasSyncer() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public Comms$UUID getSyncer() {
        return this.syncer_ == null ? Comms$UUID.getDefaultInstance() : this.syncer_;
    }

    private void setSyncer(Comms$UUID value) {
        value.getClass();
        this.syncer_ = value;
        this.bitField0_ |= 1;
    }

    private void mergeSyncer(Comms$UUID value) {
        value.getClass();
        if (this.syncer_ != null && this.syncer_ != Comms$UUID.getDefaultInstance()) {
            this.syncer_ = Comms$UUID.newBuilder(this.syncer_).mergeFrom(value).buildPartial();
        } else {
            this.syncer_ = value;
        }

        this.bitField0_ |= 1;
    }

    private void clearSyncer() {
        this.syncer_ = null;
        this.bitField0_ &= -2;
    }

    @Override
    public boolean hasSyncee() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public Comms$UUID getSyncee() {
        return this.syncee_ == null ? Comms$UUID.getDefaultInstance() : this.syncee_;
    }

    private void setSyncee(Comms$UUID value) {
        value.getClass();
        this.syncee_ = value;
        this.bitField0_ |= 2;
    }

    private void mergeSyncee(Comms$UUID value) {
        value.getClass();
        if (this.syncee_ != null && this.syncee_ != Comms$UUID.getDefaultInstance()) {
            this.syncee_ = Comms$UUID.newBuilder(this.syncee_).mergeFrom(value).buildPartial();
        } else {
            this.syncee_ = value;
        }

        this.bitField0_ |= 2;
    }

    private void clearSyncee() {
        this.syncee_ = null;
        this.bitField0_ &= -3;
    }

    @Override
    public int getSeq1() {
        return this.seq1_;
    }

    private void setSeq1(int value) {
        this.seq1_ = value;
    }

    private void clearSeq1() {
        this.seq1_ = 0;
    }

    @Override
    public int getSeq2() {
        return this.seq2_;
    }

    private void setSeq2(int value) {
        this.seq2_ = value;
    }

    private void clearSeq2() {
        this.seq2_ = 0;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp_;
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0L;
    }

    public static Playback$Sync parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$Sync parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$Sync parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
    }

    public static Playback$Sync parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$Sync parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$Sync parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$Sync parseFrom(InputStream input) throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$Sync parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$Sync parseDelimitedFrom(InputStream input)
            throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$Sync parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$Sync parseFrom(CodedInputStream input)
            throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$Sync parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Playback$Sync)
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$Sync.Builder newBuilder() {
        return (Playback$Sync.Builder)
                DEFAULT_INSTANCE.createBuilder();
    }

    public static Playback$Sync.Builder newBuilder(Playback$Sync prototype) {
        return (Playback$Sync.Builder)
                DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static Playback$Sync defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Playback$Sync();
            case NEW_BUILDER:
                return new Playback$Sync.Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"bitField0_", "type_", "syncer_", "syncee_", "seq1_", "seq2_", "timestamp_"};
                // Encoded field layout consumed by the schema-based message parser
                String info = "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u1009\u0000\u0003\u1009\u0001\u0004\u000b\u0005\u000b\u0006\u0003";
                return GeneratedMessageLite.newMessageInfo
                        (DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Playback$Sync> parser = PARSER;
                if (parser == null) {
                    synchronized (Playback$Sync.class) {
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
                break;
            default:
                UnsupportedOperations.fail();
        }

        return null;
    }

    public static Playback$Sync getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Playback$Sync> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new Playback$Sync();
        GeneratedMessageLite.registerDefaultInstance(Playback$Sync.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Playback$Sync, Playback$Sync.Builder> implements
            Playback$SyncOrBuilder {
        private Builder() {
            super(Playback$Sync.defaultInstance());
        }

        public Playback$Sync.Builder clearType() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearType();
            return this;
        }

        public Playback$Sync.Builder clearSyncer() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearSyncer();
            return this;
        }

        public Playback$Sync.Builder clearSyncee() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearSyncee();
            return this;
        }

        public Playback$Sync.Builder clearSeq1() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearSeq1();
            return this;
        }

        public Playback$Sync.Builder clearSeq2() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearSeq2();
            return this;
        }

        public Playback$Sync.Builder clearTimestamp() {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).clearTimestamp();
            return this;
        }

        @Override
        public Type getType() {
            return ((Playback$Sync) this.instance).getType();
        }

        @Override
        public int getTypeValue() {
            return ((Playback$Sync) this.instance).getTypeValue();
        }

        public Playback$Sync.Builder setTypeValue(int value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setTypeValue(value);
            return this;
        }

        public Playback$Sync.Builder setType(Type value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setType(value);
            return this;
        }

        @Override
        public boolean hasSyncer() {
            return ((Playback$Sync) this.instance).hasSyncer();
        }

        @Override
        public Comms$UUID getSyncer() {
            return ((Playback$Sync) this.instance).getSyncer();
        }

        public Playback$Sync.Builder setSyncer(Comms$UUID value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSyncer(value);
            return this;
        }

        public Playback$Sync.Builder setSyncer(Comms$UUID.Builder builderForValue) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSyncer(builderForValue.build());
            return this;
        }

        public Playback$Sync.Builder mergeSyncer(Comms$UUID value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).mergeSyncer(value);
            return this;
        }

        @Override
        public boolean hasSyncee() {
            return ((Playback$Sync) this.instance).hasSyncee();
        }

        @Override
        public Comms$UUID getSyncee() {
            return ((Playback$Sync) this.instance).getSyncee();
        }

        public Playback$Sync.Builder setSyncee(Comms$UUID value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSyncee(value);
            return this;
        }

        public Playback$Sync.Builder setSyncee(Comms$UUID.Builder builderForValue) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSyncee(builderForValue.build());
            return this;
        }

        public Playback$Sync.Builder mergeSyncee(Comms$UUID value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).mergeSyncee(value);
            return this;
        }

        @Override
        public int getSeq1() {
            return ((Playback$Sync) this.instance).getSeq1();
        }

        public Playback$Sync.Builder setSeq1(int value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSeq1(value);
            return this;
        }

        @Override
        public int getSeq2() {
            return ((Playback$Sync) this.instance).getSeq2();
        }

        public Playback$Sync.Builder setSeq2(int value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setSeq2(value);
            return this;
        }

        @Override
        public long getTimestamp() {
            return ((Playback$Sync) this.instance).getTimestamp();
        }

        public Playback$Sync.Builder setTimestamp(long value) {
            this.copyOnWrite();
            ((Playback$Sync) this.instance).setTimestamp(value);
            return this;
        }
    }

    public enum Type implements Internal.EnumLite {
        REQUEST(0),
        RESPONSE(1),
        FOLLOW_UP(2),
        UNRECOGNIZED(-1);

        public static final int REQUEST_VALUE = 0;
        public static final int RESPONSE_VALUE = 1;
        public static final int FOLLOW_UP_VALUE = 2;
        private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
            @Override
            public Type findValueByNumber(int number) {
                return Type.forNumber(number);
            }
        };
        private final int value;

        @Override
        public final int getNumber() {
            if (this == Type.UNRECOGNIZED) {
                ErrorDisplay.fail("Can't get the number of an unknown enum value.");
                return 0;
            }

            return this.value;
        }

        @Deprecated
        public static Type valueOf(int value) {
            return forNumber(value);
        }

        public static Type forNumber(int value) {
            switch (value) {
                case 0:
                    return REQUEST;
                case 1:
                    return RESPONSE;
                case 2:
                    return FOLLOW_UP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Type> internalGetValueMap() {
            return Type.internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return SyncTypeVerifier.INSTANCE;
        }

        private Type(int value) {
            this.value = value;
        }

        private static final class SyncTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new SyncTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return Type.forNumber(number) != null;
            }

            private SyncTypeVerifier() {
            }
        }
    }
}
