/*
 * Lite protocol buffer message with a version, two ProtoValueMessage fields and a flag. bitField0
 * marks which were set: bit 1 for version, 2 for the first value, 4 for the second value and 8 for
 * the flag. After setVersion(3) and setFlag(true) it holds 9, so hasVersion and hasFlag are true
 * and hasSecondValue is false.
 */
package unnamed;

public final class SomeProtoMessage extends GeneratedMessageLite2 implements ProtoMessageOrBuilder {
    static final SomeProtoMessage DEFAULT_INSTANCE;

    private int bitField0;
    private int version;
    private ProtoValueMessage firstValue;
    private ProtoValueMessage secondValue;
    private boolean flag;

    static {
        // The default instance is created and registered under the class when the class loads.
        SomeProtoMessage instance = new SomeProtoMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(SomeProtoMessage.class, instance);
    }

    private SomeProtoMessage() {
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The argument is shifted down by one: 1 returns the byte 1, 3 the message info, 4 a new
        // message, 5 a new builder and 6 the default instance. 2 and any other value throw
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] arr = new Object[]{"", "", "", "", ""};
                return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", arr);
            case 3:
                return new SomeProtoMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final boolean hasVersion() {
        return (bitField0 & 1) != 0;
    }

    public final int getVersion() {
        return version;
    }

    public final ProtoValueMessage getFirstValue() {
        ProtoValueMessage value = this.firstValue;
        // An unset value reads as ProtoValueMessage's default instance, never null.
        return value == null ? ProtoValueMessage.getDefaultInstance() : value;
    }

    public final boolean hasSecondValue() {
        return (bitField0 & 4) != 0;
    }

    public final ProtoValueMessage getSecondValue() {
        ProtoValueMessage value = this.secondValue;
        return value == null ? ProtoValueMessage.getDefaultInstance() : value;
    }

    public final boolean hasFlag() {
        return (bitField0 & 8) != 0;
    }

    public final boolean getFlag() {
        return flag;
    }

    final void setVersion(int value) {
        bitField0 = bitField0 | 1;
        version = value;
    }

    final void setFirstValue(ProtoValueMessage value) {
        // getClass makes a null argument throw NullPointerException before any state changes.
        value.getClass();
        firstValue = value;
        bitField0 = bitField0 | 2;
    }

    final void setSecondValue(ProtoValueMessage value) {
        secondValue = value;
        bitField0 = bitField0 | 4;
    }

    final void setFlag(boolean value) {
        bitField0 = bitField0 | 8;
        flag = value;
    }
}
