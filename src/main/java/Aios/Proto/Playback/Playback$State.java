package Aios.Proto.Playback;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import unnamed.ErrorDisplay;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Playback$State extends GeneratedMessageLite<Playback$State, Playback$State.Builder> implements Playback$StateOrBuilder {
    public static final int ACTIONS_FIELD_NUMBER = 2;
    private static final Playback$State DEFAULT_INSTANCE;
    private static volatile Parser<Playback$State> PARSER = null;
    public static final int TRANSPORT_STATE_FIELD_NUMBER = 1;
    private int actionsMemoizedSerializedSize;
    private int transportState_;
    private Internal.IntList actions_ = GeneratedMessageLite.emptyIntList();
    private static final Internal.ListAdapter.Converter<Integer, Playback$Command.Type> actions_converter_ = new Internal.ListAdapter.Converter<Integer, Playback$Command.Type>() {
        @Override
        public Playback$Command.Type convert(Integer id) {
            Playback$Command.Type result = Playback$Command.Type.forNumber(id.intValue());
            return result == null ? Playback$Command.Type.UNRECOGNIZED : result;
        }
    };

    public enum TransportState implements Internal.EnumLite {
        NO_MEDIA_PRESENT(0),
        STOPPED(1),
        PLAYING(2),
        TRANSITIONING(3),
        PAUSED_PLAYBACK(4),
        UNRECOGNIZED(-1);
        
        public static final int NO_MEDIA_PRESENT_VALUE = 0;
        public static final int PAUSED_PLAYBACK_VALUE = 4;
        public static final int PLAYING_VALUE = 2;
        public static final int STOPPED_VALUE = 1;
        public static final int TRANSITIONING_VALUE = 3;
        private static final Internal.EnumLiteMap<TransportState> internalValueMap = new Internal.EnumLiteMap<TransportState>() {
            @Override
            public TransportState findValueByNumber(int number) {
                return TransportState.forNumber(number);
            }
        };
        private final int value;

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                ErrorDisplay.show("Can't get the number of an unknown enum value.");
                return 0;
            }
            return this.value;
        }

        @Deprecated
        public static TransportState valueOf(int value) {
            return forNumber(value);
        }

        public static TransportState forNumber(int value) {
            switch (value) {
                case 0:
                    return NO_MEDIA_PRESENT;
                case 1:
                    return STOPPED;
                case 2:
                    return PLAYING;
                case 3:
                    return TRANSITIONING;
                case 4:
                    return PAUSED_PLAYBACK;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<TransportState> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return TransportStateVerifier.VERIFIER;
        }

        private static final class TransportStateVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier VERIFIER = new TransportStateVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return TransportState.forNumber(number) != null;
            }
        }

        TransportState(int value) {
            this.value = value;
        }
    }

    private Playback$State() {
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public Playback$Command.Type getActions(int index) {
        Playback$Command.Type result = Playback$Command.Type.forNumber(this.actions_.getInt(index));
        return result == null ? Playback$Command.Type.UNRECOGNIZED : result;
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public int getActionsCount() {
        return this.actions_.size();
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public List<Playback$Command.Type> getActionsList() {
        return new Internal.ListAdapter<>(this.actions_, actions_converter_);
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public int getActionsValue(int index) {
        return this.actions_.getInt(index);
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public List<Integer> getActionsValueList() {
        return this.actions_;
    }

    private void addActions(Playback$Command.Type value) {
        value.getClass();
        ensureActionsIsMutable();
        this.actions_.addInt(value.getNumber());
    }

    private void addActionsValue(int value) {
        ensureActionsIsMutable();
        this.actions_.addInt(value);
    }

    private void addAllActions(Iterable<? extends Playback$Command.Type> values) {
        ensureActionsIsMutable();
        for (Playback$Command.Type value : values) {
            this.actions_.addInt(value.getNumber());
        }
    }

    private void addAllActionsValue(Iterable<Integer> values) {
        ensureActionsIsMutable();
        for (Integer value : values) {
            this.actions_.addInt(value.intValue());
        }
    }

    private void clearActions() {
        this.actions_ = GeneratedMessageLite.emptyIntList();
    }

    private void setActions(int index, Playback$Command.Type value) {
        value.getClass();
        ensureActionsIsMutable();
        this.actions_.setInt(index, value.getNumber());
    }

    private void setActionsValue(int index, int value) {
        ensureActionsIsMutable();
        this.actions_.setInt(index, value);
    }

    private void ensureActionsIsMutable() {
        Internal.IntList tmp = this.actions_;
        if (!tmp.isModifiable()) {
            this.actions_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public TransportState getTransportState() {
        TransportState result = TransportState.forNumber(this.transportState_);
        return result == null ? TransportState.UNRECOGNIZED : result;
    }

    @Override // Aios.Proto.Playback.Playback$StateOrBuilder
    public int getTransportStateValue() {
        return this.transportState_;
    }

    private void setTransportState(TransportState value) {
        this.transportState_ = value.getNumber();
    }

    private void setTransportStateValue(int value) {
        this.transportState_ = value;
    }

    private void clearTransportState() {
        this.transportState_ = 0;
    }

    public static Playback$State getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Playback$State prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Playback$State, Builder> implements Playback$StateOrBuilder {
        private Builder() {
            super(Playback$State.DEFAULT_INSTANCE);
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public Playback$Command.Type getActions(int index) {
            return instance.getActions(index);
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public int getActionsCount() {
            return instance.getActionsCount();
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public List<Playback$Command.Type> getActionsList() {
            return ((Playback$State) instance).getActionsList();
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public int getActionsValue(int index) {
            return instance.getActionsValue(index);
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public List<Integer> getActionsValueList() {
            return Collections.unmodifiableList(((Playback$State) instance).getActionsValueList());
        }

        public Builder setActions(int index, Playback$Command.Type value) {
            copyOnWrite();
            instance.setActions(index, value);
            return this;
        }

        public Builder setActionsValue(int index, int value) {
            copyOnWrite();
            instance.setActionsValue(index, value);
            return this;
        }

        public Builder addActions(Playback$Command.Type value) {
            copyOnWrite();
            instance.addActions(value);
            return this;
        }

        public Builder addActionsValue(int value) {
            copyOnWrite();
            instance.addActionsValue(value);
            return this;
        }

        public Builder addAllActions(Iterable<? extends Playback$Command.Type> values) {
            copyOnWrite();
            instance.addAllActions(values);
            return this;
        }

        public Builder addAllActionsValue(Iterable<Integer> values) {
            copyOnWrite();
            instance.addAllActionsValue(values);
            return this;
        }

        public Builder clearActions() {
            copyOnWrite();
            instance.clearActions();
            return this;
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public TransportState getTransportState() {
            return instance.getTransportState();
        }

        @Override // Aios.Proto.Playback.Playback$StateOrBuilder
        public int getTransportStateValue() {
            return instance.getTransportStateValue();
        }

        public Builder setTransportState(TransportState value) {
            copyOnWrite();
            instance.setTransportState(value);
            return this;
        }

        public Builder setTransportStateValue(int value) {
            copyOnWrite();
            instance.setTransportStateValue(value);
            return this;
        }

        public Builder clearTransportState() {
            copyOnWrite();
            instance.clearTransportState();
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Playback$State();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names and the encoded field layout read by the protobuf runtime
                Object[] tmp = {"transportState_", "actions_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\f\u0002,", tmp);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Playback$State> tmp2 = PARSER;
                if (tmp2 == null) {
                    synchronized (Playback$State.class) {
                        tmp2 = PARSER;
                        if (tmp2 == null) {
                            tmp2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmp2;
                        }
                    }
                }
                return tmp2;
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
        Playback$State defaultInstance = new Playback$State();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Playback$State.class, defaultInstance);
    }

    public static Playback$State parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$State parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$State parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$State parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$State parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Playback$State parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Playback$State parseFrom(InputStream input) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$State parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$State parseDelimitedFrom(InputStream input) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$State parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$State parseFrom(CodedInputStream input) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$State parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Playback$State) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Playback$State> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
