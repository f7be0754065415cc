/*
 * Message with two stored numbers, a mode and a channel, each with a presence bit. Setters store
 * one less than the value given and set their bit. Getters pass the stored number to ModeResolver
 * or ChannelResolver and turn a result of 0 into 1. The default instance registered in the static
 * block backs newBuilder and is returned by dynamicMethod for operation 6.
 */
package unnamed;

public final class ProtoModeSettings extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
    static final ProtoModeSettings DEFAULT_INSTANCE = new ProtoModeSettings();
    private int bitField;
    private int modeValue;
    private int channelValue;


    static {
        GeneratedMessageLite2.registerDefaultInstance(ProtoModeSettings.class, DEFAULT_INSTANCE);
    }

    private ProtoModeSettings() {
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Dispatches the generated-message operations selected by index.
    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Same mapping as in ProtoItemList: 1 yields (byte) 1, 3 message info, 4 a new message, 5
        // a builder, 6 the default instance, and anything else throws NullPointerException.
        int switchingCoefficient = method - 1;
        if (switchingCoefficient != 0) {
            if (switchingCoefficient != 2) {
                if (switchingCoefficient != 3) {
                    if (switchingCoefficient != 4) {
                        if (switchingCoefficient != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(null);
                }
                return new ProtoModeSettings();
            }
            Object[] infoFields = {"", "", NonZeroCheck.INSTANCE, "", NonZeroCheck2.INSTANCE};
            return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", infoFields);
        }
        return (byte) 1;
    }

    // A resolved value of 0 is reported as 1.
    public final int getModeValue() {
        int result = ModeResolver.forNumber(modeValue);
        return result == 0 ? 1 : result;
    }

    // A resolved value of 0 is reported as 1.
    public final int getChannelValue() {
        int result = ChannelResolver.forNumber(channelValue);
        return result == 0 ? 1 : result;
    }

    final void setModeValue(int value) {
        // setModeValue(3) stores 2 and sets bit 0; setChannelValue does the same with bit 1.
        modeValue = value - 1;
        bitField |= 1;
    }

    final void setChannelValue(int value) {
        channelValue = value - 1;
        bitField |= 2;
    }
}
