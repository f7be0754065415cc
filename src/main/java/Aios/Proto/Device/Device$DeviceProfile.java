package Aios.Proto.Device;

import Aios.Proto.Comms$FriendlyName;
import Aios.Proto.Comms$Response;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Device$DeviceProfile extends GeneratedMessageLite<Device$DeviceProfile, Device$DeviceProfile.Builder> implements Device$DeviceProfileOrBuilder {
    public static final int ACTIONS_FIELD_NUMBER = 1;
    private static final Device$DeviceProfile DEFAULT_INSTANCE;
    public static final int EVENTS_FIELD_NUMBER = 2;
    private static volatile Parser<Device$DeviceProfile> PARSER;
    private Object info_;
    private int infoCase_ = 0;

    public static final class Actions extends GeneratedMessageLite<Actions, Actions.Builder> implements ActionsOrBuilder {
        public static final int GET_FRIENDLY_NAME_FIELD_NUMBER = 1;
        private static final Actions DEFAULT_INSTANCE;
        private static volatile Parser<Actions> PARSER;
        public static final int SET_FRIENDLY_NAME_FIELD_NUMBER = 2;
        private Object allActions_;
        private int allActionsCase_ = 0;

        public static final class GetFriendlyName extends GeneratedMessageLite<GetFriendlyName, GetFriendlyName.Builder> implements GetFriendlyNameOrBuilder {
            private static final GetFriendlyName DEFAULT_INSTANCE;
            public static final int OUTPUT_FIELD_NUMBER = 1;
            private static volatile Parser<GetFriendlyName> PARSER;
            private int bitField0_;
            private Device$FriendlyNameResponse output_;

            public static final class Builder extends GeneratedMessageLite.Builder<GetFriendlyName, GetFriendlyName.Builder> implements GetFriendlyNameOrBuilder {
                private Builder() {
                    super(GetFriendlyName.DEFAULT_INSTANCE);
                }

                public Builder clearOutput() {
                    copyOnWrite();
                    this.instance.clearOutput();
                    return this;
                }

                @Override
                public Device$FriendlyNameResponse getOutput() {
                    return this.instance.getOutput();
                }

                @Override
                public boolean hasOutput() {
                    return this.instance.hasOutput();
                }

                public Builder mergeOutput(Device$FriendlyNameResponse value) {
                    copyOnWrite();
                    this.instance.mergeOutput(value);
                    return this;
                }

                public Builder setOutput(Device$FriendlyNameResponse.Builder builderForValue) {
                    copyOnWrite();
                    this.instance.setOutput(builderForValue.build());
                    return this;
                }

                public Builder setOutput(Device$FriendlyNameResponse value) {
                    copyOnWrite();
                    this.instance.setOutput(value);
                    return this;
                }
            }

            static {
                DEFAULT_INSTANCE = new GetFriendlyName();
                GeneratedMessageLite.registerDefaultInstance(GetFriendlyName.class, DEFAULT_INSTANCE);
            }

            private GetFriendlyName() {
            }

            private void clearOutput() {
                this.output_ = null;
                this.bitField0_ &= -2;
            }

            public static GetFriendlyName getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeOutput(Device$FriendlyNameResponse value) {
                value.getClass();
                if (this.output_ == null || this.output_ == Device$FriendlyNameResponse.getDefaultInstance()) {
                    this.output_ = value;
                } else {
                    this.output_ = Device$FriendlyNameResponse.newBuilder(this.output_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(GetFriendlyName prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static GetFriendlyName parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static GetFriendlyName parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetFriendlyName parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetFriendlyName parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetFriendlyName parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetFriendlyName parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetFriendlyName parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetFriendlyName parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetFriendlyName parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetFriendlyName parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetFriendlyName parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetFriendlyName parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<GetFriendlyName> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setOutput(Device$FriendlyNameResponse value) {
                value.getClass();
                this.output_ = value;
                this.bitField0_ |= 1;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new GetFriendlyName();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "output_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<GetFriendlyName> parser = PARSER;
                        if (parser == null) {
                            synchronized (GetFriendlyName.class) {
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
            public Device$FriendlyNameResponse getOutput() {
                return this.output_ == null ? Device$FriendlyNameResponse.getDefaultInstance() : this.output_;
            }

            @Override
            public boolean hasOutput() {
                return (this.bitField0_ & 1) != 0;
            }
        }

        public interface GetFriendlyNameOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            Device$FriendlyNameResponse getOutput();

            boolean hasOutput();

            @Override
            boolean isInitialized();
        }

        public static final class SetFriendlyName extends GeneratedMessageLite<SetFriendlyName, SetFriendlyName.Builder> implements SetFriendlyNameOrBuilder {
            private static final SetFriendlyName DEFAULT_INSTANCE;
            public static final int INPUT_FIELD_NUMBER = 1;
            private static volatile Parser<SetFriendlyName> PARSER;
            public static final int OUTPUT_FIELD_NUMBER = 2;
            private int bitField0_;
            private Comms$FriendlyName input_;
            private Comms$Response output_;

            public static final class Builder extends GeneratedMessageLite.Builder<SetFriendlyName, SetFriendlyName.Builder> implements SetFriendlyNameOrBuilder {
                private Builder() {
                    super(SetFriendlyName.DEFAULT_INSTANCE);
                }

                public Builder clearInput() {
                    copyOnWrite();
                    this.instance.clearInput();
                    return this;
                }

                public Builder clearOutput() {
                    copyOnWrite();
                    this.instance.clearOutput();
                    return this;
                }

                @Override
                public Comms$FriendlyName getInput() {
                    return this.instance.getInput();
                }

                @Override
                public Comms$Response getOutput() {
                    return this.instance.getOutput();
                }

                @Override
                public boolean hasInput() {
                    return this.instance.hasInput();
                }

                @Override
                public boolean hasOutput() {
                    return this.instance.hasOutput();
                }

                public Builder mergeInput(Comms$FriendlyName value) {
                    copyOnWrite();
                    this.instance.mergeInput(value);
                    return this;
                }

                public Builder mergeOutput(Comms$Response value) {
                    copyOnWrite();
                    this.instance.mergeOutput(value);
                    return this;
                }

                public Builder setInput(Comms$FriendlyName.Builder builderForValue) {
                    copyOnWrite();
                    this.instance.setInput(builderForValue.build());
                    return this;
                }

                public Builder setInput(Comms$FriendlyName value) {
                    copyOnWrite();
                    this.instance.setInput(value);
                    return this;
                }

                public Builder setOutput(Comms$Response.Builder builderForValue) {
                    copyOnWrite();
                    this.instance.setOutput(builderForValue.build());
                    return this;
                }

                public Builder setOutput(Comms$Response value) {
                    copyOnWrite();
                    this.instance.setOutput(value);
                    return this;
                }
            }

            static {
                DEFAULT_INSTANCE = new SetFriendlyName();
                GeneratedMessageLite.registerDefaultInstance(SetFriendlyName.class, DEFAULT_INSTANCE);
            }

            private SetFriendlyName() {
            }

            private void clearInput() {
                this.input_ = null;
                this.bitField0_ &= -2;
            }

            private void clearOutput() {
                this.output_ = null;
                this.bitField0_ &= -3;
            }

            public static SetFriendlyName getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeInput(Comms$FriendlyName value) {
                value.getClass();
                if (this.input_ == null || this.input_ == Comms$FriendlyName.getDefaultInstance()) {
                    this.input_ = value;
                } else {
                    this.input_ = Comms$FriendlyName.newBuilder(this.input_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
            }

            private void mergeOutput(Comms$Response value) {
                value.getClass();
                if (this.output_ == null || this.output_ == Comms$Response.getDefaultInstance()) {
                    this.output_ = value;
                } else {
                    this.output_ = Comms$Response.newBuilder(this.output_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 2;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(SetFriendlyName prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static SetFriendlyName parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static SetFriendlyName parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetFriendlyName parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetFriendlyName parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetFriendlyName parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetFriendlyName parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetFriendlyName parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetFriendlyName parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetFriendlyName parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetFriendlyName parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetFriendlyName parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetFriendlyName parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<SetFriendlyName> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setInput(Comms$FriendlyName value) {
                value.getClass();
                this.input_ = value;
                this.bitField0_ |= 1;
            }

            private void setOutput(Comms$Response value) {
                value.getClass();
                this.output_ = value;
                this.bitField0_ |= 2;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SetFriendlyName();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", new Object[]{"bitField0_", "input_", "output_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<SetFriendlyName> parser = PARSER;
                        if (parser == null) {
                            synchronized (SetFriendlyName.class) {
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
            public Comms$FriendlyName getInput() {
                return this.input_ == null ? Comms$FriendlyName.getDefaultInstance() : this.input_;
            }

            @Override
            public Comms$Response getOutput() {
                return this.output_ == null ? Comms$Response.getDefaultInstance() : this.output_;
            }

            @Override
            public boolean hasInput() {
                return (this.bitField0_ & 1) != 0;
            }

            @Override
            public boolean hasOutput() {
                return (this.bitField0_ & 2) != 0;
            }
        }

        public interface SetFriendlyNameOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            Comms$FriendlyName getInput();

            Comms$Response getOutput();

            boolean hasInput();

            boolean hasOutput();

            @Override
            boolean isInitialized();
        }

        public enum AllActionsCase {
            GET_FRIENDLY_NAME(1),
            SET_FRIENDLY_NAME(2),
            ALLACTIONS_NOT_SET(0);
            
            private final int value;

            private AllActionsCase(int value) {
                this.value = value;
            }

            public static AllActionsCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return ALLACTIONS_NOT_SET;
                    case 1:
                        return GET_FRIENDLY_NAME;
                    case 2:
                        return SET_FRIENDLY_NAME;
                    default:
                        return null;
                }
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Actions, Actions.Builder> implements ActionsOrBuilder {
            private Builder() {
                super(Actions.DEFAULT_INSTANCE);
            }

            public Builder clearAllActions() {
                copyOnWrite();
                this.instance.clearAllActions();
                return this;
            }

            public Builder clearGetFriendlyName() {
                copyOnWrite();
                this.instance.clearGetFriendlyName();
                return this;
            }

            public Builder clearSetFriendlyName() {
                copyOnWrite();
                this.instance.clearSetFriendlyName();
                return this;
            }

            @Override
            public AllActionsCase getAllActionsCase() {
                return this.instance.getAllActionsCase();
            }

            @Override
            public GetFriendlyName getGetFriendlyName() {
                return this.instance.getGetFriendlyName();
            }

            @Override
            public SetFriendlyName getSetFriendlyName() {
                return this.instance.getSetFriendlyName();
            }

            @Override
            public boolean hasGetFriendlyName() {
                return this.instance.hasGetFriendlyName();
            }

            @Override
            public boolean hasSetFriendlyName() {
                return this.instance.hasSetFriendlyName();
            }

            public Builder mergeGetFriendlyName(GetFriendlyName value) {
                copyOnWrite();
                this.instance.mergeGetFriendlyName(value);
                return this;
            }

            public Builder mergeSetFriendlyName(SetFriendlyName value) {
                copyOnWrite();
                this.instance.mergeSetFriendlyName(value);
                return this;
            }

            public Builder setGetFriendlyName(GetFriendlyName.Builder builderForValue) {
                copyOnWrite();
                this.instance.setGetFriendlyName(builderForValue.build());
                return this;
            }

            public Builder setGetFriendlyName(GetFriendlyName value) {
                copyOnWrite();
                this.instance.setGetFriendlyName(value);
                return this;
            }

            public Builder setSetFriendlyName(SetFriendlyName.Builder builderForValue) {
                copyOnWrite();
                this.instance.setSetFriendlyName(builderForValue.build());
                return this;
            }

            public Builder setSetFriendlyName(SetFriendlyName value) {
                copyOnWrite();
                this.instance.setSetFriendlyName(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new Actions();
            GeneratedMessageLite.registerDefaultInstance(Actions.class, DEFAULT_INSTANCE);
        }

        private Actions() {
        }

        private void clearAllActions() {
            this.allActionsCase_ = 0;
            this.allActions_ = null;
        }

        private void clearGetFriendlyName() {
            if (this.allActionsCase_ == 1) {
                this.allActionsCase_ = 0;
                this.allActions_ = null;
            }
        }

        private void clearSetFriendlyName() {
            if (this.allActionsCase_ == 2) {
                this.allActionsCase_ = 0;
                this.allActions_ = null;
            }
        }

        public static Actions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeGetFriendlyName(GetFriendlyName value) {
            value.getClass();
            if (this.allActionsCase_ != 1 || this.allActions_ == GetFriendlyName.getDefaultInstance()) {
                this.allActions_ = value;
            } else {
                this.allActions_ = ((GetFriendlyName.Builder) GetFriendlyName.newBuilder((GetFriendlyName) this.allActions_).mergeFrom(value)).buildPartial();
            }
            this.allActionsCase_ = 1;
        }

        private void mergeSetFriendlyName(SetFriendlyName value) {
            value.getClass();
            if (this.allActionsCase_ != 2 || this.allActions_ == SetFriendlyName.getDefaultInstance()) {
                this.allActions_ = value;
            } else {
                this.allActions_ = ((SetFriendlyName.Builder) SetFriendlyName.newBuilder((SetFriendlyName) this.allActions_).mergeFrom(value)).buildPartial();
            }
            this.allActionsCase_ = 2;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Actions prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Actions parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Actions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Actions parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Actions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Actions parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Actions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Actions parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Actions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Actions parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Actions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Actions parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Actions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Actions> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setGetFriendlyName(GetFriendlyName value) {
            value.getClass();
            this.allActions_ = value;
            this.allActionsCase_ = 1;
        }

        private void setSetFriendlyName(SetFriendlyName value) {
            value.getClass();
            this.allActions_ = value;
            this.allActionsCase_ = 2;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Actions();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"allActions_", "allActionsCase_", GetFriendlyName.class, SetFriendlyName.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Actions> parser = PARSER;
                    if (parser == null) {
                        synchronized (Actions.class) {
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
        public AllActionsCase getAllActionsCase() {
            return AllActionsCase.forNumber(this.allActionsCase_);
        }

        @Override
        public GetFriendlyName getGetFriendlyName() {
            return this.allActionsCase_ == 1 ? (GetFriendlyName) this.allActions_ : GetFriendlyName.getDefaultInstance();
        }

        @Override
        public SetFriendlyName getSetFriendlyName() {
            return this.allActionsCase_ == 2 ? (SetFriendlyName) this.allActions_ : SetFriendlyName.getDefaultInstance();
        }

        @Override
        public boolean hasGetFriendlyName() {
            return this.allActionsCase_ == 1;
        }

        @Override
        public boolean hasSetFriendlyName() {
            return this.allActionsCase_ == 2;
        }
    }

    public interface ActionsOrBuilder extends MessageLiteOrBuilder {
        Actions.AllActionsCase getAllActionsCase();

        MessageLite getDefaultInstanceForType();

        Actions.GetFriendlyName getGetFriendlyName();

        Actions.SetFriendlyName getSetFriendlyName();

        boolean hasGetFriendlyName();

        boolean hasSetFriendlyName();

        @Override
        boolean isInitialized();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Device$DeviceProfile, Device$DeviceProfile.Builder> implements Device$DeviceProfileOrBuilder {
        private Builder() {
            super(Device$DeviceProfile.DEFAULT_INSTANCE);
        }

        public Builder clearActions() {
            copyOnWrite();
            this.instance.clearActions();
            return this;
        }

        public Builder clearEvents() {
            copyOnWrite();
            this.instance.clearEvents();
            return this;
        }

        public Builder clearInfo() {
            copyOnWrite();
            this.instance.clearInfo();
            return this;
        }

        @Override
        public Actions getActions() {
            return this.instance.getActions();
        }

        @Override
        public Events getEvents() {
            return this.instance.getEvents();
        }

        @Override
        public InfoCase getInfoCase() {
            return this.instance.getInfoCase();
        }

        @Override
        public boolean hasActions() {
            return this.instance.hasActions();
        }

        @Override
        public boolean hasEvents() {
            return this.instance.hasEvents();
        }

        public Builder mergeActions(Actions value) {
            copyOnWrite();
            this.instance.mergeActions(value);
            return this;
        }

        public Builder mergeEvents(Events value) {
            copyOnWrite();
            this.instance.mergeEvents(value);
            return this;
        }

        public Builder setActions(Actions.Builder builderForValue) {
            copyOnWrite();
            this.instance.setActions(builderForValue.build());
            return this;
        }

        public Builder setActions(Actions value) {
            copyOnWrite();
            this.instance.setActions(value);
            return this;
        }

        public Builder setEvents(Events.Builder builderForValue) {
            copyOnWrite();
            this.instance.setEvents(builderForValue.build());
            return this;
        }

        public Builder setEvents(Events value) {
            copyOnWrite();
            this.instance.setEvents(value);
            return this;
        }
    }

    public enum InfoCase {
        ACTIONS(1),
        EVENTS(2),
        INFO_NOT_SET(0);
        
        private final int value;

        private InfoCase(int value) {
            this.value = value;
        }

        public static InfoCase forNumber(int value) {
            switch (value) {
                case 0:
                    return INFO_NOT_SET;
                case 1:
                    return ACTIONS;
                case 2:
                    return EVENTS;
                default:
                    return null;
            }
        }
    }

    public static final class Events extends GeneratedMessageLite<Events, Events.Builder> implements EventsOrBuilder {
        private static final Events DEFAULT_INSTANCE;
        public static final int FRIENDLY_NAME_CHANGED_FIELD_NUMBER = 1;
        private static volatile Parser<Events> PARSER;
        private Object allEvents_;
        private int allEventsCase_ = 0;

        public static final class FriendlyNameChanged extends GeneratedMessageLite<FriendlyNameChanged, FriendlyNameChanged.Builder> implements FriendlyNameChangedOrBuilder {
            private static final FriendlyNameChanged DEFAULT_INSTANCE;
            public static final int NAME_FIELD_NUMBER = 1;
            private static volatile Parser<FriendlyNameChanged> PARSER;
            private int bitField0_;
            private Comms$FriendlyName name_;

            public static final class Builder extends GeneratedMessageLite.Builder<FriendlyNameChanged, FriendlyNameChanged.Builder> implements FriendlyNameChangedOrBuilder {
                private Builder() {
                    super(FriendlyNameChanged.DEFAULT_INSTANCE);
                }

                public Builder clearName() {
                    copyOnWrite();
                    this.instance.clearName();
                    return this;
                }

                @Override
                public Comms$FriendlyName getName() {
                    return this.instance.getName();
                }

                @Override
                public boolean hasName() {
                    return this.instance.hasName();
                }

                public Builder mergeName(Comms$FriendlyName value) {
                    copyOnWrite();
                    this.instance.mergeName(value);
                    return this;
                }

                public Builder setName(Comms$FriendlyName.Builder builderForValue) {
                    copyOnWrite();
                    this.instance.setName(builderForValue.build());
                    return this;
                }

                public Builder setName(Comms$FriendlyName value) {
                    copyOnWrite();
                    this.instance.setName(value);
                    return this;
                }
            }

            static {
                DEFAULT_INSTANCE = new FriendlyNameChanged();
                GeneratedMessageLite.registerDefaultInstance(FriendlyNameChanged.class, DEFAULT_INSTANCE);
            }

            private FriendlyNameChanged() {
            }

            private void clearName() {
                this.name_ = null;
                this.bitField0_ &= -2;
            }

            public static FriendlyNameChanged getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeName(Comms$FriendlyName value) {
                value.getClass();
                if (this.name_ == null || this.name_ == Comms$FriendlyName.getDefaultInstance()) {
                    this.name_ = value;
                } else {
                    this.name_ = Comms$FriendlyName.newBuilder(this.name_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(FriendlyNameChanged prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static FriendlyNameChanged parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static FriendlyNameChanged parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FriendlyNameChanged parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FriendlyNameChanged parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FriendlyNameChanged parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FriendlyNameChanged parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FriendlyNameChanged parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FriendlyNameChanged parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FriendlyNameChanged parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FriendlyNameChanged parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FriendlyNameChanged parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FriendlyNameChanged parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<FriendlyNameChanged> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setName(Comms$FriendlyName value) {
                value.getClass();
                this.name_ = value;
                this.bitField0_ |= 1;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new FriendlyNameChanged();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "name_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<FriendlyNameChanged> parser = PARSER;
                        if (parser == null) {
                            synchronized (FriendlyNameChanged.class) {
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
            public Comms$FriendlyName getName() {
                return this.name_ == null ? Comms$FriendlyName.getDefaultInstance() : this.name_;
            }

            @Override
            public boolean hasName() {
                return (this.bitField0_ & 1) != 0;
            }
        }

        public interface FriendlyNameChangedOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            Comms$FriendlyName getName();

            boolean hasName();

            @Override
            boolean isInitialized();
        }

        public enum AllEventsCase {
            FRIENDLY_NAME_CHANGED(1),
            ALLEVENTS_NOT_SET(0);
            
            private final int value;

            private AllEventsCase(int value) {
                this.value = value;
            }

            public static AllEventsCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return ALLEVENTS_NOT_SET;
                    case 1:
                        return FRIENDLY_NAME_CHANGED;
                    default:
                        return null;
                }
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Events, Events.Builder> implements EventsOrBuilder {
            private Builder() {
                super(Events.DEFAULT_INSTANCE);
            }

            public Builder clearAllEvents() {
                copyOnWrite();
                this.instance.clearAllEvents();
                return this;
            }

            public Builder clearFriendlyNameChanged() {
                copyOnWrite();
                this.instance.clearFriendlyNameChanged();
                return this;
            }

            @Override
            public AllEventsCase getAllEventsCase() {
                return this.instance.getAllEventsCase();
            }

            @Override
            public FriendlyNameChanged getFriendlyNameChanged() {
                return this.instance.getFriendlyNameChanged();
            }

            @Override
            public boolean hasFriendlyNameChanged() {
                return this.instance.hasFriendlyNameChanged();
            }

            public Builder mergeFriendlyNameChanged(FriendlyNameChanged value) {
                copyOnWrite();
                this.instance.mergeFriendlyNameChanged(value);
                return this;
            }

            public Builder setFriendlyNameChanged(FriendlyNameChanged.Builder builderForValue) {
                copyOnWrite();
                this.instance.setFriendlyNameChanged(builderForValue.build());
                return this;
            }

            public Builder setFriendlyNameChanged(FriendlyNameChanged value) {
                copyOnWrite();
                this.instance.setFriendlyNameChanged(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new Events();
            GeneratedMessageLite.registerDefaultInstance(Events.class, DEFAULT_INSTANCE);
        }

        private Events() {
        }

        private void clearAllEvents() {
            this.allEventsCase_ = 0;
            this.allEvents_ = null;
        }

        private void clearFriendlyNameChanged() {
            if (this.allEventsCase_ == 1) {
                this.allEventsCase_ = 0;
                this.allEvents_ = null;
            }
        }

        public static Events getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeFriendlyNameChanged(FriendlyNameChanged value) {
            value.getClass();
            if (this.allEventsCase_ != 1 || this.allEvents_ == FriendlyNameChanged.getDefaultInstance()) {
                this.allEvents_ = value;
            } else {
                this.allEvents_ = ((FriendlyNameChanged.Builder) FriendlyNameChanged.newBuilder((FriendlyNameChanged) this.allEvents_).mergeFrom(value)).buildPartial();
            }
            this.allEventsCase_ = 1;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Events prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Events parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Events parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Events parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Events parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Events parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Events parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Events parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Events parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Events parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Events parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Events parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Events parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Events> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setFriendlyNameChanged(FriendlyNameChanged value) {
            value.getClass();
            this.allEvents_ = value;
            this.allEventsCase_ = 1;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Events();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", new Object[]{"allEvents_", "allEventsCase_", FriendlyNameChanged.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Events> parser = PARSER;
                    if (parser == null) {
                        synchronized (Events.class) {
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
        public AllEventsCase getAllEventsCase() {
            return AllEventsCase.forNumber(this.allEventsCase_);
        }

        @Override
        public FriendlyNameChanged getFriendlyNameChanged() {
            return this.allEventsCase_ == 1 ? (FriendlyNameChanged) this.allEvents_ : FriendlyNameChanged.getDefaultInstance();
        }

        @Override
        public boolean hasFriendlyNameChanged() {
            return this.allEventsCase_ == 1;
        }
    }

    public interface EventsOrBuilder extends MessageLiteOrBuilder {
        Events.AllEventsCase getAllEventsCase();

        MessageLite getDefaultInstanceForType();

        Events.FriendlyNameChanged getFriendlyNameChanged();

        boolean hasFriendlyNameChanged();

        @Override
        boolean isInitialized();
    }

    static {
        DEFAULT_INSTANCE = new Device$DeviceProfile();
        GeneratedMessageLite.registerDefaultInstance(Device$DeviceProfile.class, DEFAULT_INSTANCE);
    }

    private Device$DeviceProfile() {
    }

    private void clearActions() {
        if (this.infoCase_ == 1) {
            this.infoCase_ = 0;
            this.info_ = null;
        }
    }

    private void clearEvents() {
        if (this.infoCase_ == 2) {
            this.infoCase_ = 0;
            this.info_ = null;
        }
    }

    private void clearInfo() {
        this.infoCase_ = 0;
        this.info_ = null;
    }

    public static Device$DeviceProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeActions(Actions value) {
        value.getClass();
        if (this.infoCase_ != 1 || this.info_ == Actions.getDefaultInstance()) {
            this.info_ = value;
        } else {
            this.info_ = ((Actions.Builder) Actions.newBuilder((Actions) this.info_).mergeFrom(value)).buildPartial();
        }
        this.infoCase_ = 1;
    }

    private void mergeEvents(Events value) {
        value.getClass();
        if (this.infoCase_ != 2 || this.info_ == Events.getDefaultInstance()) {
            this.info_ = value;
        } else {
            this.info_ = ((Events.Builder) Events.newBuilder((Events) this.info_).mergeFrom(value)).buildPartial();
        }
        this.infoCase_ = 2;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Device$DeviceProfile prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Device$DeviceProfile parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$DeviceProfile parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$DeviceProfile parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$DeviceProfile parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Device$DeviceProfile parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$DeviceProfile parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Device$DeviceProfile parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$DeviceProfile parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$DeviceProfile parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Device$DeviceProfile parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Device$DeviceProfile parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device$DeviceProfile parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Device$DeviceProfile> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setActions(Actions value) {
        value.getClass();
        this.info_ = value;
        this.infoCase_ = 1;
    }

    private void setEvents(Events value) {
        value.getClass();
        this.info_ = value;
        this.infoCase_ = 2;
    }

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Device$DeviceProfile();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"info_", "infoCase_", Actions.class, Events.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Device$DeviceProfile> parser = PARSER;
                if (parser == null) {
                    synchronized (Device$DeviceProfile.class) {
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
    public Actions getActions() {
        return this.infoCase_ == 1 ? (Actions) this.info_ : Actions.getDefaultInstance();
    }

    @Override
    public Events getEvents() {
        return this.infoCase_ == 2 ? (Events) this.info_ : Events.getDefaultInstance();
    }

    @Override
    public InfoCase getInfoCase() {
        return InfoCase.forNumber(this.infoCase_);
    }

    @Override
    public boolean hasActions() {
        return this.infoCase_ == 1;
    }

    @Override
    public boolean hasEvents() {
        return this.infoCase_ == 2;
    }
}
