package Aios.Proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class Comms$Response extends GeneratedMessageLite<Comms$Response, Comms$Response.Builder> implements Comms$ResponseOrBuilder {
    private static final Comms$Response DEFAULT_INSTANCE;
    private static volatile Parser<Comms$Response> PARSER;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    private int result_;
    private String text_ = "";

    private Comms$Response() {
    }

    public enum Result implements Internal.EnumLite {
        OKAY(0),
        FAILED(1),
        TIMEOUT(2),
        PROTOCOL_ERROR(3),
        CONNECTION_CLOSED(4),
        NOT_IMPLEMENTED(5),
        MESSAGE_DROPPED(6),
        NO_ENDPOINT(7),
        INVALID_DATA(8),
        INTERRUPTED(9),
        UNKNOWN_DEVICE(10),
        NO_TRANSPORT(11),
        CUSTOM(1000),
        UNRECOGNIZED(-1);
        
        public static final int CONNECTION_CLOSED_VALUE = 4;
        public static final int CUSTOM_VALUE = 1000;
        public static final int FAILED_VALUE = 1;
        public static final int INTERRUPTED_VALUE = 9;
        public static final int INVALID_DATA_VALUE = 8;
        public static final int MESSAGE_DROPPED_VALUE = 6;
        public static final int NOT_IMPLEMENTED_VALUE = 5;
        public static final int NO_ENDPOINT_VALUE = 7;
        public static final int NO_TRANSPORT_VALUE = 11;
        public static final int OKAY_VALUE = 0;
        public static final int PROTOCOL_ERROR_VALUE = 3;
        public static final int TIMEOUT_VALUE = 2;
        public static final int UNKNOWN_DEVICE_VALUE = 10;
        private static final Internal.EnumLiteMap<Result> internalValueMap = new Internal.EnumLiteMap<Result>() {
            @Override
            public Result findValueByNumber(int i) {
                return Result.forNumber(i);
            }
        };
        private final int value;

        Result(int i) {
            this.value = i;
        }

        @Deprecated
        public static Result valueOf(int i) {
            return forNumber(i);
        }

        public static Result forNumber(int i) {
            if (i == 1000) {
                return CUSTOM;
            }
            switch (i) {
                case 0:
                    return OKAY;
                case 1:
                    return FAILED;
                case 2:
                    return TIMEOUT;
                case 3:
                    return PROTOCOL_ERROR;
                case 4:
                    return CONNECTION_CLOSED;
                case 5:
                    return NOT_IMPLEMENTED;
                case 6:
                    return MESSAGE_DROPPED;
                case 7:
                    return NO_ENDPOINT;
                case 8:
                    return INVALID_DATA;
                case 9:
                    return INTERRUPTED;
                case 10:
                    return UNKNOWN_DEVICE;
                case 11:
                    return NO_TRANSPORT;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Result> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ValueVerifier.INSTANCE;
        }

        private static final class ValueVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ValueVerifier();

            private ValueVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return Result.forNumber(i) != null;
            }
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                ErrorDisplay.report("Can't get the number of an unknown enum value.");
                return 0;
            }
            return this.value;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$Response, Builder> implements Comms$ResponseOrBuilder {
        private Builder() {
            super(Comms$Response.defaultInstance());
        }

        @Override
        public Result getResult() {
            return this.instance.getResult();
        }

        @Override
        public int getResultValue() {
            return this.instance.getResultValue();
        }

        public Builder setResult(Result result) {
            copyOnWrite();
            Comms$Response.setResultOf(this.instance, result);
            return this;
        }

        public Builder setResultValue(int i) {
            copyOnWrite();
            Comms$Response.setResultValueOf(this.instance, i);
            return this;
        }

        @Override
        public String getText() {
            return this.instance.getText();
        }

        @Override
        public ByteString getTextBytes() {
            return this.instance.getTextBytes();
        }

        public Builder setText(String str) {
            copyOnWrite();
            Comms$Response.setTextOf(this.instance, str);
            return this;
        }

        public Builder setTextBytes(ByteString byteString) {
            copyOnWrite();
            Comms$Response.setTextBytesOf(this.instance, byteString);
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            Comms$Response.clearTextOf(this.instance);
            return this;
        }

        public Builder clearResult() {
            copyOnWrite();
            Comms$Response.clearResultOf(this.instance);
            return this;
        }
    }

    static void clearResultOf(Comms$Response $this) {
        $this.clearResult();
    }

    static void clearTextOf(Comms$Response $this) {
        $this.clearText();
    }

    static void setResultOf(Comms$Response $this, Result value) {
        $this.setResult(value);
    }

    private void clearResult() {
        this.result_ = 0;
    }

    private void clearText() {
        this.text_ = getDefaultInstance().getText();
    }

    static void setResultValueOf(Comms$Response $this, int value) {
        $this.setResultValue(value);
    }

    static void setTextOf(Comms$Response $this, String value) {
        $this.setText(value);
    }

    static void setTextBytesOf(Comms$Response $this, ByteString value) {
        $this.setTextBytes(value);
    }

    static Comms$Response defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Comms$Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Parser<Comms$Response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setResult(Result result) {
        this.result_ = result.getNumber();
    }

    private void setResultValue(int i) {
        this.result_ = i;
    }

    public static Comms$Response parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Comms$Response parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setText(String value) {
        value.getClass();
        this.text_ = value;
    }

    @Override
    public String getText() {
        return this.text_;
    }

    @Override
    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(this.text_);
    }

    private void setTextBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.text_ = value.toStringUtf8();
    }

    @Override
    public Result getResult() {
        Result result = Result.forNumber(this.result_);
        return result == null ? Result.UNRECOGNIZED : result;
    }

    @Override
    public int getResultValue() {
        return this.result_;
    }

    public static Builder newBuilder(Comms$Response prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$Response();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"result_", "text_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Comms$Response> parser = PARSER;
                if (parser == null) {
                    synchronized (Comms$Response.class) {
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
        Comms$Response response = new Comms$Response();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(Comms$Response.class, response);
    }

    public static Comms$Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$Response parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Comms$Response parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$Response parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Comms$Response parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Comms$Response parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
