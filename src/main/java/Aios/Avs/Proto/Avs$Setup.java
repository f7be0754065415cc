package Aios.Avs.Proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class Avs$Setup extends GeneratedMessageLite<Avs$Setup, Avs$Setup.Builder> implements Avs$SetupOrBuilder {
    public static final int ACTIONS_FIELD_NUMBER = 1;
    private static final Avs$Setup DEFAULT_INSTANCE;
    public static final int EVENTS_FIELD_NUMBER = 2;
    private static volatile Parser<Avs$Setup> PARSER;
    private Object info_;
    private int infoCase_ = 0;

    public static final class Actions extends GeneratedMessageLite<Actions, Actions.Builder> implements ActionsOrBuilder {
        private static final Actions DEFAULT_INSTANCE;
        private static volatile Parser<Actions> PARSER;

        public static final class GetProductMetadata extends GeneratedMessageLite<GetProductMetadata, GetProductMetadata.Builder> implements GetProductMetadataOrBuilder {
            private static final GetProductMetadata DEFAULT_INSTANCE;
            private static volatile Parser<GetProductMetadata> PARSER;

            public static final class MetadataResponse extends GeneratedMessageLite<MetadataResponse, MetadataResponse.Builder> implements MetadataResponseOrBuilder {
                private static final MetadataResponse DEFAULT_INSTANCE;
                private static volatile Parser<MetadataResponse> PARSER;
                public static final int PRODUCT_METADATA_FIELD_NUMBER = 1;
                private int bitField0_;
                private Avs$ProductMetadata productMetadata_;

                public static final class Builder extends GeneratedMessageLite.Builder<MetadataResponse, MetadataResponse.Builder> implements MetadataResponseOrBuilder {
                    private Builder() {
                        super(MetadataResponse.DEFAULT_INSTANCE);
                    }

                    public Builder clearProductMetadata() {
                        copyOnWrite();
                        this.instance.clearProductMetadata();
                        return this;
                    }

                    @Override
                    public Avs$ProductMetadata getProductMetadata() {
                        return this.instance.getProductMetadata();
                    }

                    @Override
                    public boolean hasProductMetadata() {
                        return this.instance.hasProductMetadata();
                    }

                    public Builder mergeProductMetadata(Avs$ProductMetadata value) {
                        copyOnWrite();
                        this.instance.mergeProductMetadata(value);
                        return this;
                    }

                    public Builder setProductMetadata(Avs$ProductMetadata.Builder builderForValue) {
                        copyOnWrite();
                        this.instance.setProductMetadata(builderForValue.build());
                        return this;
                    }

                    public Builder setProductMetadata(Avs$ProductMetadata value) {
                        copyOnWrite();
                        this.instance.setProductMetadata(value);
                        return this;
                    }
                }

                static {
                    DEFAULT_INSTANCE = new MetadataResponse();
                    GeneratedMessageLite.registerDefaultInstance(MetadataResponse.class, DEFAULT_INSTANCE);
                }

                private MetadataResponse() {
                }

                private void clearProductMetadata() {
                    this.productMetadata_ = null;
                    this.bitField0_ &= -2;
                }

                private void mergeProductMetadata(Avs$ProductMetadata value) {
                    value.getClass();
                    if (this.productMetadata_ == null || this.productMetadata_ == Avs$ProductMetadata.getDefaultInstance()) {
                        this.productMetadata_ = value;
                    } else {
                        this.productMetadata_ = Avs$ProductMetadata.newBuilder(this.productMetadata_).mergeFrom(value).buildPartial();
                    }
                    this.bitField0_ |= 1;
                }

                private void setProductMetadata(Avs$ProductMetadata value) {
                    value.getClass();
                    this.productMetadata_ = value;
                    this.bitField0_ |= 1;
                }

                public static MetadataResponse getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(MetadataResponse prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static MetadataResponse parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static MetadataResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static MetadataResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static MetadataResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static MetadataResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static MetadataResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static MetadataResponse parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static MetadataResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static MetadataResponse parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static MetadataResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static MetadataResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static MetadataResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Parser<MetadataResponse> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                @Override
                protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new MetadataResponse();
                        case NEW_BUILDER:
                            return new Builder();
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "productMetadata_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<MetadataResponse> parser = PARSER;
                            if (parser == null) {
                                synchronized (MetadataResponse.class) {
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
                public Avs$ProductMetadata getProductMetadata() {
                    return this.productMetadata_ == null ? Avs$ProductMetadata.getDefaultInstance() : this.productMetadata_;
                }

                @Override
                public boolean hasProductMetadata() {
                    return (this.bitField0_ & 1) != 0;
                }
            }

            public interface MetadataResponseOrBuilder extends MessageLiteOrBuilder {
                MessageLite getDefaultInstanceForType();

                Avs$ProductMetadata getProductMetadata();

                boolean hasProductMetadata();

                @Override
                boolean isInitialized();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<GetProductMetadata, GetProductMetadata.Builder> implements GetProductMetadataOrBuilder {
                private Builder() {
                    super(GetProductMetadata.DEFAULT_INSTANCE);
                }
            }

            static {
                DEFAULT_INSTANCE = new GetProductMetadata();
                GeneratedMessageLite.registerDefaultInstance(GetProductMetadata.class, DEFAULT_INSTANCE);
            }

            private GetProductMetadata() {
            }

            public static GetProductMetadata getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(GetProductMetadata prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static GetProductMetadata parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static GetProductMetadata parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetProductMetadata parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetProductMetadata parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetProductMetadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetProductMetadata parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetProductMetadata parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetProductMetadata parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetProductMetadata parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetProductMetadata parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetProductMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetProductMetadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<GetProductMetadata> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new GetProductMetadata();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<GetProductMetadata> parser = PARSER;
                        if (parser == null) {
                            synchronized (GetProductMetadata.class) {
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

        public interface GetProductMetadataOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            @Override
            boolean isInitialized();
        }

        public static final class GetSignInState extends GeneratedMessageLite<GetSignInState, GetSignInState.Builder> implements GetSignInStateOrBuilder {
            private static final GetSignInState DEFAULT_INSTANCE;
            private static volatile Parser<GetSignInState> PARSER;

            public static final class SignInStateResponse extends GeneratedMessageLite<SignInStateResponse, SignInStateResponse.Builder> implements SignInStateResponseOrBuilder {
                private static final SignInStateResponse DEFAULT_INSTANCE;
                private static volatile Parser<SignInStateResponse> PARSER;
                public static final int SIGN_IN_STATE_FIELD_NUMBER = 1;
                private int signInState_;

                public static final class Builder extends GeneratedMessageLite.Builder<SignInStateResponse, SignInStateResponse.Builder> implements SignInStateResponseOrBuilder {
                    private Builder() {
                        super(SignInStateResponse.DEFAULT_INSTANCE);
                    }

                    public Builder clearSignInState() {
                        copyOnWrite();
                        this.instance.clearSignInState();
                        return this;
                    }

                    @Override
                    public Avs$SignInState getSignInState() {
                        return this.instance.getSignInState();
                    }

                    @Override
                    public int getSignInStateValue() {
                        return this.instance.getSignInStateValue();
                    }

                    public Builder setSignInState(Avs$SignInState value) {
                        copyOnWrite();
                        this.instance.setSignInState(value);
                        return this;
                    }

                    public Builder setSignInStateValue(int value) {
                        copyOnWrite();
                        this.instance.setSignInStateValue(value);
                        return this;
                    }
                }

                static {
                    DEFAULT_INSTANCE = new SignInStateResponse();
                    GeneratedMessageLite.registerDefaultInstance(SignInStateResponse.class, DEFAULT_INSTANCE);
                }

                private SignInStateResponse() {
                }

                private void clearSignInState() {
                    this.signInState_ = 0;
                }

                private void setSignInState(Avs$SignInState value) {
                    this.signInState_ = value.getNumber();
                }

                private void setSignInStateValue(int value) {
                    this.signInState_ = value;
                }

                public static SignInStateResponse getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(SignInStateResponse prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static SignInStateResponse parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static SignInStateResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static SignInStateResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SignInStateResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static SignInStateResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SignInStateResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static SignInStateResponse parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static SignInStateResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static SignInStateResponse parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static SignInStateResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static SignInStateResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SignInStateResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Parser<SignInStateResponse> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                @Override
                protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new SignInStateResponse();
                        case NEW_BUILDER:
                            return new Builder();
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"signInState_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<SignInStateResponse> parser = PARSER;
                            if (parser == null) {
                                synchronized (SignInStateResponse.class) {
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
                public Avs$SignInState getSignInState() {
                    Avs$SignInState result = Avs$SignInState.forNumber(this.signInState_);
                    return result == null ? Avs$SignInState.UNRECOGNIZED : result;
                }

                @Override
                public int getSignInStateValue() {
                    return this.signInState_;
                }
            }

            public interface SignInStateResponseOrBuilder extends MessageLiteOrBuilder {
                MessageLite getDefaultInstanceForType();

                Avs$SignInState getSignInState();

                int getSignInStateValue();

                @Override
                boolean isInitialized();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<GetSignInState, GetSignInState.Builder> implements GetSignInStateOrBuilder {
                private Builder() {
                    super(GetSignInState.DEFAULT_INSTANCE);
                }
            }

            static {
                DEFAULT_INSTANCE = new GetSignInState();
                GeneratedMessageLite.registerDefaultInstance(GetSignInState.class, DEFAULT_INSTANCE);
            }

            private GetSignInState() {
            }

            public static GetSignInState getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(GetSignInState prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static GetSignInState parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static GetSignInState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetSignInState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetSignInState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetSignInState parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetSignInState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static GetSignInState parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetSignInState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetSignInState parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static GetSignInState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static GetSignInState parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static GetSignInState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<GetSignInState> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new GetSignInState();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<GetSignInState> parser = PARSER;
                        if (parser == null) {
                            synchronized (GetSignInState.class) {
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

        public interface GetSignInStateOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            @Override
            boolean isInitialized();
        }

        public static final class SetLocale extends GeneratedMessageLite<SetLocale, SetLocale.Builder> implements SetLocaleOrBuilder {
            private static final SetLocale DEFAULT_INSTANCE;
            private static volatile Parser<SetLocale> PARSER;

            public static final class Params extends GeneratedMessageLite<Params, Params.Builder> implements ParamsOrBuilder {
                private static final Params DEFAULT_INSTANCE;
                public static final int LOCALE_FIELD_NUMBER = 1;
                private static volatile Parser<Params> PARSER;
                private String locale_ = "";

                public static final class Builder extends GeneratedMessageLite.Builder<Params, Params.Builder> implements ParamsOrBuilder {
                    private Builder() {
                        super(Params.DEFAULT_INSTANCE);
                    }

                    public Builder clearLocale() {
                        copyOnWrite();
                        this.instance.clearLocale();
                        return this;
                    }

                    @Override
                    public String getLocale() {
                        return this.instance.getLocale();
                    }

                    @Override
                    public ByteString getLocaleBytes() {
                        return this.instance.getLocaleBytes();
                    }

                    public Builder setLocale(String value) {
                        copyOnWrite();
                        this.instance.setLocale(value);
                        return this;
                    }

                    public Builder setLocaleBytes(ByteString value) {
                        copyOnWrite();
                        this.instance.setLocaleBytes(value);
                        return this;
                    }
                }

                static {
                    DEFAULT_INSTANCE = new Params();
                    GeneratedMessageLite.registerDefaultInstance(Params.class, DEFAULT_INSTANCE);
                }

                private Params() {
                }

                private void clearLocale() {
                    this.locale_ = getDefaultInstance().getLocale();
                }

                private void setLocale(String value) {
                    value.getClass();
                    this.locale_ = value;
                }

                private void setLocaleBytes(ByteString value) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.locale_ = value.toStringUtf8();
                }

                public static Params getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(Params prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static Params parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Parser<Params> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                @Override
                protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new Params();
                        case NEW_BUILDER:
                            return new Builder();
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"locale_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<Params> parser = PARSER;
                            if (parser == null) {
                                synchronized (Params.class) {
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
                public String getLocale() {
                    return this.locale_;
                }

                @Override
                public ByteString getLocaleBytes() {
                    return ByteString.copyFromUtf8(this.locale_);
                }
            }

            public interface ParamsOrBuilder extends MessageLiteOrBuilder {
                MessageLite getDefaultInstanceForType();

                String getLocale();

                ByteString getLocaleBytes();

                @Override
                boolean isInitialized();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<SetLocale, SetLocale.Builder> implements SetLocaleOrBuilder {
                private Builder() {
                    super(SetLocale.DEFAULT_INSTANCE);
                }
            }

            static {
                DEFAULT_INSTANCE = new SetLocale();
                GeneratedMessageLite.registerDefaultInstance(SetLocale.class, DEFAULT_INSTANCE);
            }

            private SetLocale() {
            }

            public static SetLocale getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(SetLocale prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static SetLocale parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static SetLocale parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetLocale parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetLocale parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetLocale parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetLocale parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetLocale parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetLocale parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetLocale parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetLocale parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetLocale parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetLocale parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<SetLocale> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SetLocale();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<SetLocale> parser = PARSER;
                        if (parser == null) {
                            synchronized (SetLocale.class) {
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

        public interface SetLocaleOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            @Override
            boolean isInitialized();
        }

        public static final class SetTimeZone extends GeneratedMessageLite<SetTimeZone, SetTimeZone.Builder> implements SetTimeZoneOrBuilder {
            private static final SetTimeZone DEFAULT_INSTANCE;
            private static volatile Parser<SetTimeZone> PARSER;

            public static final class Params extends GeneratedMessageLite<Params, Params.Builder> implements ParamsOrBuilder {
                private static final Params DEFAULT_INSTANCE;
                private static volatile Parser<Params> PARSER;
                public static final int TIME_ZONE_FIELD_NUMBER = 1;
                private String timeZone_ = "";

                public static final class Builder extends GeneratedMessageLite.Builder<Params, Params.Builder> implements ParamsOrBuilder {
                    private Builder() {
                        super(Params.DEFAULT_INSTANCE);
                    }

                    public Builder clearTimeZone() {
                        copyOnWrite();
                        this.instance.clearTimeZone();
                        return this;
                    }

                    @Override
                    public String getTimeZone() {
                        return this.instance.getTimeZone();
                    }

                    @Override
                    public ByteString getTimeZoneBytes() {
                        return this.instance.getTimeZoneBytes();
                    }

                    public Builder setTimeZone(String value) {
                        copyOnWrite();
                        this.instance.setTimeZone(value);
                        return this;
                    }

                    public Builder setTimeZoneBytes(ByteString value) {
                        copyOnWrite();
                        this.instance.setTimeZoneBytes(value);
                        return this;
                    }
                }

                static {
                    DEFAULT_INSTANCE = new Params();
                    GeneratedMessageLite.registerDefaultInstance(Params.class, DEFAULT_INSTANCE);
                }

                private Params() {
                }

                private void clearTimeZone() {
                    this.timeZone_ = getDefaultInstance().getTimeZone();
                }

                private void setTimeZone(String value) {
                    value.getClass();
                    this.timeZone_ = value;
                }

                private void setTimeZoneBytes(ByteString value) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.timeZone_ = value.toStringUtf8();
                }

                public static Params getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(Params prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static Params parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Parser<Params> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                @Override
                protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new Params();
                        case NEW_BUILDER:
                            return new Builder();
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"timeZone_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<Params> parser = PARSER;
                            if (parser == null) {
                                synchronized (Params.class) {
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
                public String getTimeZone() {
                    return this.timeZone_;
                }

                @Override
                public ByteString getTimeZoneBytes() {
                    return ByteString.copyFromUtf8(this.timeZone_);
                }
            }

            public interface ParamsOrBuilder extends MessageLiteOrBuilder {
                MessageLite getDefaultInstanceForType();

                String getTimeZone();

                ByteString getTimeZoneBytes();

                @Override
                boolean isInitialized();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<SetTimeZone, SetTimeZone.Builder> implements SetTimeZoneOrBuilder {
                private Builder() {
                    super(SetTimeZone.DEFAULT_INSTANCE);
                }
            }

            static {
                DEFAULT_INSTANCE = new SetTimeZone();
                GeneratedMessageLite.registerDefaultInstance(SetTimeZone.class, DEFAULT_INSTANCE);
            }

            private SetTimeZone() {
            }

            public static SetTimeZone getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(SetTimeZone prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static SetTimeZone parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static SetTimeZone parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetTimeZone parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetTimeZone parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetTimeZone parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetTimeZone parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SetTimeZone parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetTimeZone parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetTimeZone parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SetTimeZone parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SetTimeZone parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SetTimeZone parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<SetTimeZone> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SetTimeZone();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<SetTimeZone> parser = PARSER;
                        if (parser == null) {
                            synchronized (SetTimeZone.class) {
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

        public interface SetTimeZoneOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            @Override
            boolean isInitialized();
        }

        public static final class SignIn extends GeneratedMessageLite<SignIn, SignIn.Builder> implements SignInOrBuilder {
            private static final SignIn DEFAULT_INSTANCE;
            private static volatile Parser<SignIn> PARSER;

            public static final class Params extends GeneratedMessageLite<Params, Params.Builder> implements ParamsOrBuilder {
                public static final int AUTH_CODE_FIELD_NUMBER = 1;
                public static final int CLIENT_ID_FIELD_NUMBER = 2;
                private static final Params DEFAULT_INSTANCE;
                private static volatile Parser<Params> PARSER;
                public static final int REDIRECT_URI_FIELD_NUMBER = 3;
                private String authCode_ = "";
                private String clientId_ = "";
                private String redirectUri_ = "";

                public static final class Builder extends GeneratedMessageLite.Builder<Params, Params.Builder> implements ParamsOrBuilder {
                    private Builder() {
                        super(Params.DEFAULT_INSTANCE);
                    }

                    public Builder clearAuthCode() {
                        copyOnWrite();
                        this.instance.clearAuthCode();
                        return this;
                    }

                    public Builder clearClientId() {
                        copyOnWrite();
                        this.instance.clearClientId();
                        return this;
                    }

                    public Builder clearRedirectUri() {
                        copyOnWrite();
                        this.instance.clearRedirectUri();
                        return this;
                    }

                    @Override
                    public String getAuthCode() {
                        return this.instance.getAuthCode();
                    }

                    @Override
                    public ByteString getAuthCodeBytes() {
                        return this.instance.getAuthCodeBytes();
                    }

                    @Override
                    public String getClientId() {
                        return this.instance.getClientId();
                    }

                    @Override
                    public ByteString getClientIdBytes() {
                        return this.instance.getClientIdBytes();
                    }

                    @Override
                    public String getRedirectUri() {
                        return this.instance.getRedirectUri();
                    }

                    @Override
                    public ByteString getRedirectUriBytes() {
                        return this.instance.getRedirectUriBytes();
                    }

                    public Builder setAuthCode(String value) {
                        copyOnWrite();
                        this.instance.setAuthCode(value);
                        return this;
                    }

                    public Builder setAuthCodeBytes(ByteString value) {
                        copyOnWrite();
                        this.instance.setAuthCodeBytes(value);
                        return this;
                    }

                    public Builder setClientId(String value) {
                        copyOnWrite();
                        this.instance.setClientId(value);
                        return this;
                    }

                    public Builder setClientIdBytes(ByteString value) {
                        copyOnWrite();
                        this.instance.setClientIdBytes(value);
                        return this;
                    }

                    public Builder setRedirectUri(String value) {
                        copyOnWrite();
                        this.instance.setRedirectUri(value);
                        return this;
                    }

                    public Builder setRedirectUriBytes(ByteString value) {
                        copyOnWrite();
                        this.instance.setRedirectUriBytes(value);
                        return this;
                    }
                }

                static {
                    DEFAULT_INSTANCE = new Params();
                    GeneratedMessageLite.registerDefaultInstance(Params.class, DEFAULT_INSTANCE);
                }

                private Params() {
                }

                private void clearAuthCode() {
                    this.authCode_ = getDefaultInstance().getAuthCode();
                }

                private void clearClientId() {
                    this.clientId_ = getDefaultInstance().getClientId();
                }

                private void clearRedirectUri() {
                    this.redirectUri_ = getDefaultInstance().getRedirectUri();
                }

                private void setAuthCode(String value) {
                    value.getClass();
                    this.authCode_ = value;
                }

                private void setAuthCodeBytes(ByteString value) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.authCode_ = value.toStringUtf8();
                }

                private void setClientId(String value) {
                    value.getClass();
                    this.clientId_ = value;
                }

                private void setClientIdBytes(ByteString value) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.clientId_ = value.toStringUtf8();
                }

                private void setRedirectUri(String value) {
                    value.getClass();
                    this.redirectUri_ = value;
                }

                private void setRedirectUriBytes(ByteString value) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.redirectUri_ = value.toStringUtf8();
                }

                public static Params getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(Params prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static Params parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Params parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Params parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Params parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Params parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Parser<Params> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                @Override
                protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new Params();
                        case NEW_BUILDER:
                            return new Builder();
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"authCode_", "clientId_", "redirectUri_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<Params> parser = PARSER;
                            if (parser == null) {
                                synchronized (Params.class) {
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
                public String getAuthCode() {
                    return this.authCode_;
                }

                @Override
                public ByteString getAuthCodeBytes() {
                    return ByteString.copyFromUtf8(this.authCode_);
                }

                @Override
                public String getClientId() {
                    return this.clientId_;
                }

                @Override
                public ByteString getClientIdBytes() {
                    return ByteString.copyFromUtf8(this.clientId_);
                }

                @Override
                public String getRedirectUri() {
                    return this.redirectUri_;
                }

                @Override
                public ByteString getRedirectUriBytes() {
                    return ByteString.copyFromUtf8(this.redirectUri_);
                }
            }

            public interface ParamsOrBuilder extends MessageLiteOrBuilder {
                String getAuthCode();

                ByteString getAuthCodeBytes();

                String getClientId();

                ByteString getClientIdBytes();

                MessageLite getDefaultInstanceForType();

                String getRedirectUri();

                ByteString getRedirectUriBytes();

                @Override
                boolean isInitialized();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<SignIn, SignIn.Builder> implements SignInOrBuilder {
                private Builder() {
                    super(SignIn.DEFAULT_INSTANCE);
                }
            }

            static {
                DEFAULT_INSTANCE = new SignIn();
                GeneratedMessageLite.registerDefaultInstance(SignIn.class, DEFAULT_INSTANCE);
            }

            private SignIn() {
            }

            public static SignIn getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(SignIn prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static SignIn parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static SignIn parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SignIn parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SignIn parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SignIn parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SignIn parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static SignIn parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SignIn parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SignIn parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static SignIn parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static SignIn parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static SignIn parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Parser<SignIn> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SignIn();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<SignIn> parser = PARSER;
                        if (parser == null) {
                            synchronized (SignIn.class) {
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

        public interface SignInOrBuilder extends MessageLiteOrBuilder {
            MessageLite getDefaultInstanceForType();

            @Override
            boolean isInitialized();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Actions, Actions.Builder> implements ActionsOrBuilder {
            private Builder() {
                super(Actions.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Actions();
            GeneratedMessageLite.registerDefaultInstance(Actions.class, DEFAULT_INSTANCE);
        }

        private Actions() {
        }

        public static Actions getDefaultInstance() {
            return DEFAULT_INSTANCE;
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

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Actions();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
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
    }

    public interface ActionsOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Events extends GeneratedMessageLite<Events, Events.Builder> implements EventsOrBuilder {
        private static final Events DEFAULT_INSTANCE;
        private static volatile Parser<Events> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<Events, Events.Builder> implements EventsOrBuilder {
            private Builder() {
                super(Events.DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE = new Events();
            GeneratedMessageLite.registerDefaultInstance(Events.class, DEFAULT_INSTANCE);
        }

        private Events() {
        }

        public static Events getDefaultInstance() {
            return DEFAULT_INSTANCE;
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

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Events();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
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
    }

    public interface EventsOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Avs$Setup, Avs$Setup.Builder> implements Avs$SetupOrBuilder {
        private Builder() {
            super(Avs$Setup.DEFAULT_INSTANCE);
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

    static {
        DEFAULT_INSTANCE = new Avs$Setup();
        GeneratedMessageLite.registerDefaultInstance(Avs$Setup.class, DEFAULT_INSTANCE);
    }

    private Avs$Setup() {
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

    public static Avs$Setup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Avs$Setup prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Avs$Setup parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Setup parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Setup parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Setup parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$Setup parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Setup parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Avs$Setup parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Setup parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Setup parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Avs$Setup parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Avs$Setup parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Avs$Setup parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Avs$Setup> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Avs$Setup();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u003c\u0000\u0002\u003c\u0000", new Object[]{"info_", "infoCase_", Actions.class, Events.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Avs$Setup> parser = PARSER;
                if (parser == null) {
                    synchronized (Avs$Setup.class) {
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
