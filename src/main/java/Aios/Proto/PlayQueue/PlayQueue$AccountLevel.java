/*
 * Maps the wire integers 0, 1 and 2 to account-level constants and back, for use by protobuf-lite
 * message code. forNumber is the single decoding path, and both the value map and the verifier
 * call it, so an unknown number yields null there and false from isInRange. UNRECOGNIZED stands
 * for numbers outside that set and has no valid number of its own.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum PlayQueue$AccountLevel implements Internal.EnumLite {
    ACCOUNT_LEVEL_UNKNOWN(0),
    ACCOUNT_LEVEL_TRIAL(1),
    ACCOUNT_LEVEL_PREMIUM(2),
    UNRECOGNIZED(-1);
    public static final int ACCOUNT_LEVEL_PREMIUM_VALUE = 2;
    public static final int ACCOUNT_LEVEL_TRIAL_VALUE = 1;
    public static final int ACCOUNT_LEVEL_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<PlayQueue$AccountLevel> internalValueMap;
    private final int value;

    static {
        Internal.EnumLiteMap<PlayQueue$AccountLevel> valueMap = new Internal.EnumLiteMap<PlayQueue$AccountLevel>() {
            @Override // com.google.protobuf.Internal.EnumLiteMap
            public PlayQueue$AccountLevel findValueByNumber(int number) {
                return PlayQueue$AccountLevel.forNumber(number);
            }
        };
        internalValueMap = valueMap;
    }

    private PlayQueue$AccountLevel(int value) {
        this.value = value;
    }

    /**
     * Chained checks do the work of a switch: 0 gives UNKNOWN, 1 gives TRIAL and 2 gives PREMIUM,
     * while any other value, such as 7 or -1, falls through to null, so callers must handle null.
     */
    public static PlayQueue$AccountLevel forNumber(int number) {
        if (number == 0) {
            return ACCOUNT_LEVEL_UNKNOWN;
        }
        if (number != 1) {
            return number != 2 ? null : ACCOUNT_LEVEL_PREMIUM;
        }
        return ACCOUNT_LEVEL_TRIAL;
    }

    public static Internal.EnumLiteMap<PlayQueue$AccountLevel> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PlayQueue$AccountLevelVerifier.INSTANCE;
    }

    @Deprecated
    public static PlayQueue$AccountLevel valueOf(int number) {
        return forNumber(number);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // UNRECOGNIZED holds -1 internally, which must never reach the wire, so this branch
        // reports the misuse and, if reporting returns, hands back 0 instead.
        if (this == UNRECOGNIZED) {
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.value;
    }

    private static final class PlayQueue$AccountLevelVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PlayQueue$AccountLevelVerifier();

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            return PlayQueue$AccountLevel.forNumber(number) != null;
        }
    }
}
