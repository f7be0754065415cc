package Aios.Proto;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

import unnamed.ErrorDisplay;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Comms$ModelInfo extends GeneratedMessageLite<Comms$ModelInfo, Comms$ModelInfo.Builder>
        implements Comms$ModelInfoOrBuilder {
    public static final int ALIAS_FIELD_NUMBER = 4;
    public static final int BRAND_FIELD_NUMBER = 2;
    public static final int CAPABILITIES_FIELD_NUMBER = 5;
    public static final int CATEGORY_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 3;
    private static volatile Parser<Comms$ModelInfo> PARSER;
    public static final int VOLUME_FIELD_NUMBER = 6;
    private static final Internal.ListAdapter.Converter<Integer, Capability> capabilities_converter_ =
            new Internal.ListAdapter.Converter<Integer, Capability>() {
                @Override
                public Capability convert(Integer number) {
                    Capability result = Capability.forNumber(number);
                    return result == null ? Capability.UNRECOGNIZED : result;
                }
            };
    private static final Comms$ModelInfo DEFAULT_INSTANCE = new Comms$ModelInfo();
    private ModelAlias alias_;
    private int bitField0_;
    private int brand_;
    private int capabilitiesMemoizedSerializedSize;
    private int category_;
    private VolumeControl volume_;
    private String name_ = "";
    private Internal.IntList capabilities_ = GeneratedMessageLite.emptyIntList();

    static {
        GeneratedMessageLite.registerDefaultInstance(Comms$ModelInfo.class, DEFAULT_INSTANCE);
    }

    private Comms$ModelInfo() {
    }

    // Accessors used by the builder to mutate its instance.
    static void staticAddAllCapabilities(Comms$ModelInfo info, Iterable iterable) {
        info.addAllCapabilities(iterable);
    }

    private void addAllCapabilities(Iterable<? extends Capability> values) {
        ensureCapabilitiesIsMutable();
        for (Capability value : values) {
            this.capabilities_.addInt(value.getNumber());
        }
    }

    private void addAllCapabilitiesValue(Iterable<Integer> values) {
        ensureCapabilitiesIsMutable();
        for (Integer value : values) {
            this.capabilities_.addInt(value.intValue());
        }
    }

    private void addCapabilities(Capability value) {
        value.getClass();
        ensureCapabilitiesIsMutable();
        this.capabilities_.addInt(value.getNumber());
    }

    private void addCapabilitiesValue(int value) {
        ensureCapabilitiesIsMutable();
        this.capabilities_.addInt(value);
    }

    static void staticAddAllCapabilitiesValue(Comms$ModelInfo info, Iterable iterable) {
        info.addAllCapabilitiesValue(iterable);
    }

    static void staticAddCapabilities(Comms$ModelInfo info, Capability value) {
        info.addCapabilities(value);
    }

    private void clearAlias() {
        this.alias_ = null;
        this.bitField0_ &= -2;
    }

    private void clearBrand() {
        this.brand_ = 0;
    }

    private void clearCapabilities() {
        this.capabilities_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearCategory() {
        this.category_ = 0;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearVolume() {
        this.volume_ = null;
        this.bitField0_ &= -3;
    }

    static void staticAddCapabilitiesValue(Comms$ModelInfo info, int value) {
        info.addCapabilitiesValue(value);
    }

    static void staticClearAlias(Comms$ModelInfo info) {
        info.clearAlias();
    }

    private void ensureCapabilitiesIsMutable() {
        Internal.IntList tmp = this.capabilities_;
        if (!tmp.isModifiable()) {
            this.capabilities_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    static void staticClearBrand(Comms$ModelInfo info) {
        info.clearBrand();
    }

    static void staticClearCapabilities(Comms$ModelInfo info) {
        info.clearCapabilities();
    }

    public static Comms$ModelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void staticClearCategory(Comms$ModelInfo info) {
        info.clearCategory();
    }

    static void staticClearName(Comms$ModelInfo info) {
        info.clearName();
    }

    static void staticClearVolume(Comms$ModelInfo info) {
        info.clearVolume();
    }

    static void staticMergeAlias(Comms$ModelInfo info, ModelAlias value) {
        info.mergeAlias(value);
    }

    static void staticMergeVolume(Comms$ModelInfo info, VolumeControl value) {
        info.mergeVolume(value);
    }

    static void staticSetAlias(Comms$ModelInfo info, ModelAlias value) {
        info.setAlias(value);
    }

    private void mergeAlias(ModelAlias value) {
        value.getClass();
        ModelAlias current = this.alias_;
        if (current != null && current != ModelAlias.getDefaultInstance()) {
            this.alias_ = ModelAlias.newBuilder(this.alias_).mergeFrom(value).buildPartial();
        } else {
            this.alias_ = value;
        }
        this.bitField0_ |= 1;
    }

    private void mergeVolume(VolumeControl value) {
        value.getClass();
        VolumeControl current = this.volume_;
        if (current != null && current != VolumeControl.getDefaultInstance()) {
            this.volume_ = VolumeControl.newBuilder(this.volume_).mergeFrom(value).buildPartial();
        } else {
            this.volume_ = value;
        }
        this.bitField0_ |= 2;
    }

    static void staticSetBrand(Comms$ModelInfo info, Brand value) {
        info.setBrand(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void staticSetBrandValue(Comms$ModelInfo info, int value) {
        info.setBrandValue(value);
    }

    static void staticSetCapabilities(Comms$ModelInfo info, int index, Capability value) {
        info.setCapabilities(index, value);
    }

    public static Comms$ModelInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ModelInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Comms$ModelInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static void staticSetCapabilitiesValue(Comms$ModelInfo info, int index, int value) {
        info.setCapabilitiesValue(index, value);
    }

    static void staticSetCategory(Comms$ModelInfo info, Category value) {
        info.setCategory(value);
    }

    static void staticSetCategoryValue(Comms$ModelInfo info, int value) {
        info.setCategoryValue(value);
    }

    private void setAlias(ModelAlias value) {
        value.getClass();
        this.alias_ = value;
        this.bitField0_ |= 1;
    }

    private void setBrand(Brand value) {
        this.brand_ = value.getNumber();
    }

    private void setBrandValue(int value) {
        this.brand_ = value;
    }

    private void setCapabilities(int index, Capability value) {
        value.getClass();
        ensureCapabilitiesIsMutable();
        this.capabilities_.setInt(index, value.getNumber());
    }

    private void setCapabilitiesValue(int index, int value) {
        ensureCapabilitiesIsMutable();
        this.capabilities_.setInt(index, value);
    }

    private void setCategory(Category value) {
        this.category_ = value.getNumber();
    }

    private void setCategoryValue(int value) {
        this.category_ = value;
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setVolume(VolumeControl value) {
        value.getClass();
        this.volume_ = value;
        this.bitField0_ |= 2;
    }

    static void staticSetName(Comms$ModelInfo info, String value) {
        info.setName(value);
    }

    static void staticSetNameBytes(Comms$ModelInfo info, ByteString value) {
        info.setNameBytes(value);
    }

    static void staticSetVolume(Comms$ModelInfo info, VolumeControl value) {
        info.setVolume(value);
    }

    static Comms$ModelInfo getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Comms$ModelInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] objects = {"bitField0_", "category_", "brand_", "name_", "alias_", "capabilities_", "volume_"};
                    // Field layout descriptor read by the protobuf runtime.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0006\0\u0001\u0001\u0006\u0006\0\u0001\0\u0001\f\u0002\f\u0003\u0208\u0004\u1009\0\u0005,\u0006\u1009\u0001",
                            objects);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser<Comms$ModelInfo> parser = PARSER;
                    if (parser == null) {
                        Parser created;
                        synchronized (Comms$ModelInfo.class) {
                            created = PARSER;
                            if (created == null) {
                                created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = created;
                            }
                        }
                        return created;
                    }
                    return parser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                UnsupportedOperations.report();
                break;
        }
        return null;
    }

    @Override
    public ModelAlias getAlias() {
        ModelAlias alias = this.alias_;
        return alias == null ? ModelAlias.getDefaultInstance() : alias;
    }

    @Override
    public Brand getBrand() {
        Brand result = Brand.forNumber(this.brand_);
        return result == null ? Brand.UNRECOGNIZED : result;
    }

    @Override
    public int getBrandValue() {
        return this.brand_;
    }

    @Override
    public Capability getCapabilities(int index) {
        Capability result = Capability.forNumber(this.capabilities_.getInt(index));
        return result == null ? Capability.UNRECOGNIZED : result;
    }

    @Override
    public int getCapabilitiesCount() {
        return this.capabilities_.size();
    }

    @Override
    public List<Capability> getCapabilitiesList() {
        return new Internal.ListAdapter<>(this.capabilities_, capabilities_converter_);
    }

    @Override
    public int getCapabilitiesValue(int index) {
        return this.capabilities_.getInt(index);
    }

    @Override
    public List<Integer> getCapabilitiesValueList() {
        return this.capabilities_;
    }

    @Override
    public Category getCategory() {
        Category result = Category.forNumber(this.category_);
        return result == null ? Category.UNRECOGNIZED : result;
    }

    @Override
    public int getCategoryValue() {
        return this.category_;
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public VolumeControl getVolume() {
        VolumeControl volume = this.volume_;
        return volume == null ? VolumeControl.getDefaultInstance() : volume;
    }

    @Override
    public boolean hasAlias() {
        if ((this.bitField0_ & 1) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasVolume() {
        if ((this.bitField0_ & 2) != 0) {
            return true;
        }
        return false;
    }

    public static Builder newBuilder(Comms$ModelInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Comms$ModelInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$ModelInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ModelInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$ModelInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ModelInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Comms$ModelInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Comms$ModelInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ModelInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Comms$ModelInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Comms$ModelInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public enum Category implements Internal.EnumLite {
        CATEGORY_UNKNOWN(0),
        SPEAKER(1),
        AVR(2),
        HIFI(3),
        UNRECOGNIZED(-1);

        public static final int AVR_VALUE = 2;
        public static final int CATEGORY_UNKNOWN_VALUE = 0;
        public static final int HIFI_VALUE = 3;
        public static final int SPEAKER_VALUE = 1;
        private static final Internal.EnumLiteMap<Category> internalValueMap = new Internal.EnumLiteMap<Category>() {
            @Override
            public Category findValueByNumber(int value) {
                return Category.forNumber(value);
            }
        };
        private final int value;

        private Category(int value) {
            this.value = value;
        }

        public static Category forNumber(int value) {
            if (value == 0) {
                return CATEGORY_UNKNOWN;
            }
            if (value == 1) {
                return SPEAKER;
            }
            if (value != 2) {
                return value != 3 ? null : HIFI;
            } else {
                return AVR;
            }
        }

        public static Internal.EnumLiteMap<Category> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return CategoryVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }

        @Deprecated
        public static Category valueOf(int value) {
            return forNumber(value);
        }

        private static final class CategoryVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new CategoryVerifier();

            @Override
            public boolean isInRange(int number) {
                return Category.forNumber(number) != null;
            }
        }
    }

    public enum Brand implements Internal.EnumLite {
        BRAND_UNKNOWN(0),
        HEOS(1),
        DENON(2),
        MARANTZ(3),
        DEFINITIVE(4),
        MCINTOSH(5),
        POLK(6),
        UNRECOGNIZED(-1);

        public static final int BRAND_UNKNOWN_VALUE = 0;
        public static final int DEFINITIVE_VALUE = 4;
        public static final int DENON_VALUE = 2;
        public static final int HEOS_VALUE = 1;
        public static final int MARANTZ_VALUE = 3;
        public static final int MCINTOSH_VALUE = 5;
        public static final int POLK_VALUE = 6;
        private static final Internal.EnumLiteMap<Brand> internalValueMap = new Internal.EnumLiteMap<Brand>() {
            @Override
            public Brand findValueByNumber(int value) {
                return Brand.forNumber(value);
            }
        };
        private final int value;

        private Brand(int value) {
            this.value = value;
        }

        public static Brand forNumber(int value) {
            switch (value) {
                case 0:
                    return BRAND_UNKNOWN;
                case 1:
                    return HEOS;
                case 2:
                    return DENON;
                case 3:
                    return MARANTZ;
                case 4:
                    return DEFINITIVE;
                case 5:
                    return MCINTOSH;
                case 6:
                    return POLK;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Brand> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return BrandVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }

        @Deprecated
        public static Brand valueOf(int value) {
            return forNumber(value);
        }

        private static final class BrandVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new BrandVerifier();

            @Override
            public boolean isInRange(int number) {
                return Brand.forNumber(number) != null;
            }
        }
    }

    public static final class ModelAlias extends GeneratedMessageLite<ModelAlias, ModelAlias.Builder>
            implements ModelAliasOrBuilder {
        private static volatile Parser<ModelAlias> PARSER;
        public static final int VALUE_FIELD_NUMBER = 1;
        private static final ModelAlias DEFAULT_INSTANCE = new ModelAlias();
        private String value_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(ModelAlias.class, DEFAULT_INSTANCE);
        }

        private ModelAlias() {
        }

        static void staticClearValue(ModelAlias alias) {
            alias.clearValue();
        }

        static void staticSetValue(ModelAlias alias, String value) {
            alias.setValue(value);
        }

        static void staticSetValueBytes(ModelAlias alias, ByteString value) {
            alias.setValueBytes(value);
        }

        private void clearValue() {
            this.value_ = getDefaultInstance().getValue();
        }

        static ModelAlias getDefaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        public static ModelAlias getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ModelAlias.Builder newBuilder() {
            return (ModelAlias.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ModelAlias parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ModelAlias parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<ModelAlias> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setValue(String value) {
            value.getClass();
            this.value_ = value;
        }

        private void setValueBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.value_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ModelAlias();
                case NEW_BUILDER:
                    return new ModelAlias.Builder();
                case BUILD_MESSAGE_INFO:
                    {
                        Object[] objects = {"value_"};
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                                "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objects);
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    {
                        Parser<ModelAlias> parser = PARSER;
                        if (parser == null) {
                            Parser created;
                            synchronized (ModelAlias.class) {
                                created = PARSER;
                                if (created == null) {
                                    created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = created;
                                }
                            }
                            return created;
                        }
                        return parser;
                    }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    break;
                default:
                    UnsupportedOperations.report();
                    break;
            }
            return null;
        }

        @Override
        public String getValue() {
            return this.value_;
        }

        @Override
        public ByteString getValueBytes() {
            return ByteString.copyFromUtf8(this.value_);
        }

        public static ModelAlias.Builder newBuilder(ModelAlias prototype) {
            return (ModelAlias.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ModelAlias parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModelAlias parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModelAlias parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ModelAlias parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModelAlias parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ModelAlias parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModelAlias parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ModelAlias parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModelAlias parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ModelAlias parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ModelAlias, ModelAlias.Builder>
                implements ModelAliasOrBuilder {
            private Builder() {
                super(ModelAlias.getDefaultInstanceForBuilder());
            }

            public ModelAlias.Builder clearValue() {
                copyOnWrite();
                ModelAlias.staticClearValue(instance);
                return this;
            }

            @Override
            public String getValue() {
                return instance.getValue();
            }

            @Override
            public ByteString getValueBytes() {
                return instance.getValueBytes();
            }

            public ModelAlias.Builder setValue(String str) {
                copyOnWrite();
                ModelAlias.staticSetValue(instance, str);
                return this;
            }

            public ModelAlias.Builder setValueBytes(ByteString value) {
                copyOnWrite();
                ModelAlias.staticSetValueBytes(instance, value);
                return this;
            }
        }
    }

    public enum Capability implements Internal.EnumLite {
        CAPABILITY_UNKNOWN(0),
        POWER(1),
        AVS_BUILTIN(2),
        AIRPLAY(3),
        SPOTIFY(4),
        UNRECOGNIZED(-1);

        public static final int AIRPLAY_VALUE = 3;
        public static final int AVS_BUILTIN_VALUE = 2;
        public static final int CAPABILITY_UNKNOWN_VALUE = 0;
        public static final int POWER_VALUE = 1;
        public static final int SPOTIFY_VALUE = 4;
        private static final Internal.EnumLiteMap<Capability> internalValueMap = new Internal.EnumLiteMap<Capability>() {
            @Override
            public Capability findValueByNumber(int value) {
                return Capability.forNumber(value);
            }
        };
        private final int value;

        private Capability(int value) {
            this.value = value;
        }

        public static Capability forNumber(int value) {
            if (value == 0) {
                return CAPABILITY_UNKNOWN;
            }
            if (value == 1) {
                return POWER;
            }
            if (value == 2) {
                return AVS_BUILTIN;
            }
            if (value == 3) {
                return AIRPLAY;
            }
            if (value != 4) {
                return null;
            }
            return SPOTIFY;
        }

        public static Internal.EnumLiteMap<Capability> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return CapabilityVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }

        @Deprecated
        public static Capability valueOf(int value) {
            return forNumber(value);
        }

        private static final class CapabilityVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new CapabilityVerifier();

            @Override
            public boolean isInRange(int number) {
                return Capability.forNumber(number) != null;
            }
        }
    }

    public static final class VolumeControl extends GeneratedMessageLite<VolumeControl, VolumeControl.Builder>
            implements VolumeControlOrBuilder {
        public static final int MAX_ABS_FIELD_NUMBER = 2;
        public static final int MAX_DELTA_FIELD_NUMBER = 1;
        public static final int MAX_LEVEL_FIELD_NUMBER = 3;
        private static volatile Parser<VolumeControl> PARSER;
        public static final int STEP_FIELD_NUMBER = 4;
        private static final VolumeControl DEFAULT_INSTANCE = new VolumeControl();
        private int maxAbs_;
        private int maxDelta_;
        private int maxLevel_;
        private int step_;

        static {
            GeneratedMessageLite.registerDefaultInstance(VolumeControl.class, DEFAULT_INSTANCE);
        }

        private VolumeControl() {
        }

        static void staticClearMaxAbs(VolumeControl control) {
            control.clearMaxAbs();
        }

        static void staticClearMaxDelta(VolumeControl control) {
            control.clearMaxDelta();
        }

        static void staticClearMaxLevel(VolumeControl control) {
            control.clearMaxLevel();
        }

        private void clearMaxAbs() {
            this.maxAbs_ = 0;
        }

        private void clearMaxDelta() {
            this.maxDelta_ = 0;
        }

        private void clearMaxLevel() {
            this.maxLevel_ = 0;
        }

        private void clearStep() {
            this.step_ = 0;
        }

        static void staticClearStep(VolumeControl control) {
            control.clearStep();
        }

        static void staticSetMaxAbs(VolumeControl control, int value) {
            control.setMaxAbs(value);
        }

        static void staticSetMaxDelta(VolumeControl control, int value) {
            control.setMaxDelta(value);
        }

        static void staticSetMaxLevel(VolumeControl control, int value) {
            control.setMaxLevel(value);
        }

        public static VolumeControl getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static void staticSetStep(VolumeControl control, int value) {
            control.setStep(value);
        }

        static VolumeControl getDefaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        public static VolumeControl.Builder newBuilder() {
            return (VolumeControl.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static VolumeControl parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static VolumeControl parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<VolumeControl> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setMaxAbs(int value) {
            this.maxAbs_ = value;
        }

        private void setMaxDelta(int value) {
            this.maxDelta_ = value;
        }

        private void setMaxLevel(int value) {
            this.maxLevel_ = value;
        }

        private void setStep(int value) {
            this.step_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VolumeControl();
                case NEW_BUILDER:
                    return new VolumeControl.Builder();
                case BUILD_MESSAGE_INFO:
                    {
                        Object[] objects = {"maxDelta_", "maxAbs_", "maxLevel_", "step_"};
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                                "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004",
                                objects);
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    {
                        Parser<VolumeControl> parser = PARSER;
                        if (parser == null) {
                            Parser created;
                            synchronized (VolumeControl.class) {
                                created = PARSER;
                                if (created == null) {
                                    created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = created;
                                }
                            }
                            return created;
                        }
                        return parser;
                    }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    break;
                default:
                    UnsupportedOperations.report();
                    break;
            }
            return null;
        }

        @Override
        public int getMaxAbs() {
            return this.maxAbs_;
        }

        @Override
        public int getMaxDelta() {
            return this.maxDelta_;
        }

        @Override
        public int getMaxLevel() {
            return this.maxLevel_;
        }

        @Override
        public int getStep() {
            return this.step_;
        }

        public static VolumeControl.Builder newBuilder(VolumeControl prototype) {
            return (VolumeControl.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static VolumeControl parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VolumeControl parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VolumeControl parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VolumeControl parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VolumeControl parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VolumeControl parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VolumeControl parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VolumeControl parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VolumeControl parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VolumeControl parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<VolumeControl, VolumeControl.Builder>
                implements VolumeControlOrBuilder {
            private Builder() {
                super(VolumeControl.getDefaultInstanceForBuilder());
            }

            public VolumeControl.Builder clearMaxAbs() {
                copyOnWrite();
                VolumeControl.staticClearMaxAbs(instance);
                return this;
            }

            public VolumeControl.Builder clearMaxDelta() {
                copyOnWrite();
                VolumeControl.staticClearMaxDelta(instance);
                return this;
            }

            public VolumeControl.Builder clearMaxLevel() {
                copyOnWrite();
                VolumeControl.staticClearMaxLevel(instance);
                return this;
            }

            public VolumeControl.Builder clearStep() {
                copyOnWrite();
                VolumeControl.staticClearStep(instance);
                return this;
            }

            @Override
            public int getMaxAbs() {
                return instance.getMaxAbs();
            }

            @Override
            public int getMaxDelta() {
                return instance.getMaxDelta();
            }

            @Override
            public int getMaxLevel() {
                return instance.getMaxLevel();
            }

            @Override
            public int getStep() {
                return instance.getStep();
            }

            public VolumeControl.Builder setMaxAbs(int value) {
                copyOnWrite();
                VolumeControl.staticSetMaxAbs(instance, value);
                return this;
            }

            public VolumeControl.Builder setMaxDelta(int value) {
                copyOnWrite();
                VolumeControl.staticSetMaxDelta(instance, value);
                return this;
            }

            public VolumeControl.Builder setMaxLevel(int value) {
                copyOnWrite();
                VolumeControl.staticSetMaxLevel(instance, value);
                return this;
            }

            public VolumeControl.Builder setStep(int value) {
                copyOnWrite();
                VolumeControl.staticSetStep(instance, value);
                return this;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Comms$ModelInfo, Comms$ModelInfo.Builder>
            implements Comms$ModelInfoOrBuilder {
        private Builder() {
            super(Comms$ModelInfo.getDefaultInstanceForBuilder());
        }

        public Builder addAllCapabilities(Iterable<? extends Capability> iterable) {
            copyOnWrite();
            Comms$ModelInfo.staticAddAllCapabilities(instance, iterable);
            return this;
        }

        public Builder addAllCapabilitiesValue(Iterable<Integer> iterable) {
            copyOnWrite();
            Comms$ModelInfo.staticAddAllCapabilitiesValue(instance, iterable);
            return this;
        }

        public Builder addCapabilities(Capability capability) {
            copyOnWrite();
            Comms$ModelInfo.staticAddCapabilities(instance, capability);
            return this;
        }

        public Builder addCapabilitiesValue(int i) {
            copyOnWrite();
            Comms$ModelInfo.staticAddCapabilitiesValue(instance, i);
            return this;
        }

        public Builder clearAlias() {
            copyOnWrite();
            Comms$ModelInfo.staticClearAlias(instance);
            return this;
        }

        public Builder clearBrand() {
            copyOnWrite();
            Comms$ModelInfo.staticClearBrand(instance);
            return this;
        }

        public Builder clearCapabilities() {
            copyOnWrite();
            Comms$ModelInfo.staticClearCapabilities(instance);
            return this;
        }

        public Builder clearCategory() {
            copyOnWrite();
            Comms$ModelInfo.staticClearCategory(instance);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            Comms$ModelInfo.staticClearName(instance);
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            Comms$ModelInfo.staticClearVolume(instance);
            return this;
        }

        @Override
        public ModelAlias getAlias() {
            return instance.getAlias();
        }

        @Override
        public Brand getBrand() {
            return instance.getBrand();
        }

        @Override
        public int getBrandValue() {
            return instance.getBrandValue();
        }

        @Override
        public Capability getCapabilities(int i) {
            return instance.getCapabilities(i);
        }

        @Override
        public int getCapabilitiesCount() {
            return instance.getCapabilitiesCount();
        }

        @Override
        public List<Capability> getCapabilitiesList() {
            return instance.getCapabilitiesList();
        }

        @Override
        public int getCapabilitiesValue(int i) {
            return instance.getCapabilitiesValue(i);
        }

        @Override
        public List<Integer> getCapabilitiesValueList() {
            return Collections.unmodifiableList(instance.getCapabilitiesValueList());
        }

        @Override
        public Category getCategory() {
            return instance.getCategory();
        }

        @Override
        public int getCategoryValue() {
            return instance.getCategoryValue();
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        @Override
        public VolumeControl getVolume() {
            return instance.getVolume();
        }

        @Override
        public boolean hasAlias() {
            return instance.hasAlias();
        }

        @Override
        public boolean hasVolume() {
            return instance.hasVolume();
        }

        public Builder mergeAlias(ModelAlias value) {
            copyOnWrite();
            Comms$ModelInfo.staticMergeAlias(instance, value);
            return this;
        }

        public Builder mergeVolume(VolumeControl value) {
            copyOnWrite();
            Comms$ModelInfo.staticMergeVolume(instance, value);
            return this;
        }

        public Builder setAlias(ModelAlias.Builder builderForValue) {
            copyOnWrite();
            Comms$ModelInfo.staticSetAlias(instance, builderForValue.build());
            return this;
        }

        public Builder setBrand(Brand value) {
            copyOnWrite();
            Comms$ModelInfo.staticSetBrand(instance, value);
            return this;
        }

        public Builder setBrandValue(int i) {
            copyOnWrite();
            Comms$ModelInfo.staticSetBrandValue(instance, i);
            return this;
        }

        public Builder setCapabilities(int i, Capability capability) {
            copyOnWrite();
            Comms$ModelInfo.staticSetCapabilities(instance, i, capability);
            return this;
        }

        public Builder setCapabilitiesValue(int i, int i2) {
            copyOnWrite();
            Comms$ModelInfo.staticSetCapabilitiesValue(instance, i, i2);
            return this;
        }

        public Builder setCategory(Category value) {
            copyOnWrite();
            Comms$ModelInfo.staticSetCategory(instance, value);
            return this;
        }

        public Builder setCategoryValue(int i) {
            copyOnWrite();
            Comms$ModelInfo.staticSetCategoryValue(instance, i);
            return this;
        }

        public Builder setName(String str) {
            copyOnWrite();
            Comms$ModelInfo.staticSetName(instance, str);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            Comms$ModelInfo.staticSetNameBytes(instance, value);
            return this;
        }

        public Builder setVolume(VolumeControl.Builder builderForValue) {
            copyOnWrite();
            Comms$ModelInfo.staticSetVolume(instance, builderForValue.build());
            return this;
        }

        public Builder setAlias(ModelAlias value) {
            copyOnWrite();
            Comms$ModelInfo.staticSetAlias(instance, value);
            return this;
        }

        public Builder setVolume(VolumeControl value) {
            copyOnWrite();
            Comms$ModelInfo.staticSetVolume(instance, value);
            return this;
        }
    }

    public interface VolumeControlOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        int getMaxAbs();

        int getMaxDelta();

        int getMaxLevel();

        int getStep();

        @Override
        boolean isInitialized();
    }

    public interface ModelAliasOrBuilder extends MessageLiteOrBuilder {
        MessageLite getDefaultInstanceForType();

        String getValue();

        ByteString getValueBytes();

        @Override
        boolean isInitialized();
    }
}
