/*
 * Maps the wire numbers 0 through 6 of a protobuf lite enum to named channel constants, plus
 * UNRECOGNIZED for any other number. forNumber does the lookup, and the value map and the verifier
 * both delegate to it, so all three agree on which numbers are known. getNumber goes the other
 * way; for UNRECOGNIZED it shows a message and reports 0 instead of -1.
 */
package Aios.Proto.Playback;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Playback$ChannelType implements Internal.EnumLite {
    /**
     * <code>CHANNEL_TYPE_MASTER = 0;</code>
     */
    CHANNEL_TYPE_MASTER(0),
    /**
     * <code>CHANNEL_TYPE_ZONE1 = 1;</code>
     */
    CHANNEL_TYPE_ZONE1(1),
    /**
     * <code>CHANNEL_TYPE_ZONE2 = 2;</code>
     */
    CHANNEL_TYPE_ZONE2(2),
    /**
     * <code>CHANNEL_TYPE_ZONE3 = 3;</code>
     */
    CHANNEL_TYPE_ZONE3(3),
    /**
     * <code>CHANNEL_TYPE_ZONE4 = 4;</code>
     */
    CHANNEL_TYPE_ZONE4(4),
    /**
     * <code>CHANNEL_TYPE_SPEAKER_A = 5;</code>
     */
    CHANNEL_TYPE_SPEAKER_A(5),
    /**
     * <code>CHANNEL_TYPE_SPEAKER_B = 6;</code>
     */
    CHANNEL_TYPE_SPEAKER_B(6),
    /**
     * forNumber never returns this constant, since it gives null for unknown numbers. Callers that
     * want a non-null result must swap in UNRECOGNIZED themselves, as the converter in
     * Playback$CurrentMedia does for its own enum.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>CHANNEL_TYPE_MASTER = 0;</code>
     */
    public static final int CHANNEL_TYPE_MASTER_VALUE = 0;
    /**
     * <code>CHANNEL_TYPE_ZONE1 = 1;</code>
     */
    public static final int CHANNEL_TYPE_ZONE1_VALUE = 1;
    /**
     * <code>CHANNEL_TYPE_ZONE2 = 2;</code>
     */
    public static final int CHANNEL_TYPE_ZONE2_VALUE = 2;
    /**
     * <code>CHANNEL_TYPE_ZONE3 = 3;</code>
     */
    public static final int CHANNEL_TYPE_ZONE3_VALUE = 3;
    /**
     * <code>CHANNEL_TYPE_ZONE4 = 4;</code>
     */
    public static final int CHANNEL_TYPE_ZONE4_VALUE = 4;
    /**
     * <code>CHANNEL_TYPE_SPEAKER_A = 5;</code>
     */
    public static final int CHANNEL_TYPE_SPEAKER_A_VALUE = 5;
    /**
     * <code>CHANNEL_TYPE_SPEAKER_B = 6;</code>
     */
    public static final int CHANNEL_TYPE_SPEAKER_B_VALUE = 6;

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Playback$ChannelType valueOf(int value) {
        return forNumber(value);
    }

    public static Playback$ChannelType forNumber(int value) {
        switch (value) {
            case 0: return CHANNEL_TYPE_MASTER;
            case 1: return CHANNEL_TYPE_ZONE1;
            case 2: return CHANNEL_TYPE_ZONE2;
            case 3: return CHANNEL_TYPE_ZONE3;
            case 4: return CHANNEL_TYPE_ZONE4;
            case 5: return CHANNEL_TYPE_SPEAKER_A;
            case 6: return CHANNEL_TYPE_SPEAKER_B;
            // Any other number, including -1, ends here. For example, forNumber(7) and
            // forNumber(-1) both return null, so UNRECOGNIZED's own -1 does not map back to it.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<Playback$ChannelType> internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegating to forNumber keeps runtime lookups in step with the switch; adding a constant
     * only needs a new case there.
     */
    private static final Internal.EnumLiteMap<
            Playback$ChannelType> internalValueMap =
            new Internal.EnumLiteMap<Playback$ChannelType>() {
                @Override
                public Playback$ChannelType findValueByNumber(int number) {
                    return Playback$ChannelType.forNumber(number);
                }
            };

    public static Internal.EnumVerifier internalGetVerifier() {
        return ChannelTypeVerifier.INSTANCE;
    }

    private static final class ChannelTypeVerifier implements 
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new ChannelTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            // This is true only for 0 through 6; for example, 6 gives true and 7 gives false.
            return Playback$ChannelType.forNumber(number) != null;
        }
    };

    private final int value;

    private Playback$ChannelType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // For UNRECOGNIZED the result 0 is the same number as CHANNEL_TYPE_MASTER, so the two
        // cannot be told apart after this call.
        if (this == UNRECOGNIZED) {
            ErrorDisplay.show(
                    "Can't get the number of an unknown enum value.");
            return 0;
        }
        return value;
    }
}
