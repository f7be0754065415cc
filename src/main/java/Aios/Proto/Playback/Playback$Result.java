/*
 * Defines playback result codes, with OKAY as 0 and failure reasons numbered 1000 through 1015,
 * implementing protobuf-lite's EnumLite. forNumber converts a wire number to a constant, and both
 * the value map and the range verifier reuse it, so all three agree on which numbers are known.
 * getNumber goes the other way, except for UNRECOGNIZED, which represents numbers outside the
 * table.
 */
package Aios.Proto.Playback;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Playback$Result implements Internal.EnumLite {
    OKAY(0),
    BAD_SEEK_MODE(1000),
    BAD_SEEK_TARGET(1001),
    ERR_SKIP_LIMIT(1002),
    ERR_VOLUME_IS_MAX(1003),
    ERR_VOLUME_IS_MIN(1004),
    ERR_VOLUME_MAX_VOICE(1005),
    NO_QUEUE_ITEM(1006),
    NO_PREV_ITEM(1007),
    NO_SKIP_PREV(1008),
    NO_NEXT_ITEM(1009),
    NO_SKIP_NEXT(1010),
    NO_PAUSE(1011),
    NO_RESTART(1012),
    NO_SEEK(1013),
    ERR_IS_PLAYING(1014),
    ERR_NOT_PLAYING(1015),
    UNRECOGNIZED(-1);
    
    /**
     * Each _VALUE constant must equal the number passed to its enum constant, because forNumber
     * matches several of its cases through these constants.
     */
    public static final int BAD_SEEK_MODE_VALUE = 1000;
    public static final int BAD_SEEK_TARGET_VALUE = 1001;
    public static final int ERR_IS_PLAYING_VALUE = 1014;
    public static final int ERR_NOT_PLAYING_VALUE = 1015;
    public static final int ERR_SKIP_LIMIT_VALUE = 1002;
    public static final int ERR_VOLUME_IS_MAX_VALUE = 1003;
    public static final int ERR_VOLUME_IS_MIN_VALUE = 1004;
    public static final int ERR_VOLUME_MAX_VOICE_VALUE = 1005;
    public static final int NO_NEXT_ITEM_VALUE = 1009;
    public static final int NO_PAUSE_VALUE = 1011;
    public static final int NO_PREV_ITEM_VALUE = 1007;
    public static final int NO_QUEUE_ITEM_VALUE = 1006;
    public static final int NO_RESTART_VALUE = 1012;
    public static final int NO_SEEK_VALUE = 1013;
    public static final int NO_SKIP_NEXT_VALUE = 1010;
    public static final int NO_SKIP_PREV_VALUE = 1008;
    public static final int OKAY_VALUE = 0;
    private static final Internal.EnumLiteMap<Playback$Result> internalValueMap = new Internal.EnumLiteMap<Playback$Result>() {
        @Override
        public Playback$Result findValueByNumber(int number) {
            return Playback$Result.forNumber(number);
        }
    };
    private final int value;

    private static final class ResultVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new ResultVerifier();

        private ResultVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // True only for 0 and 1000 through 1015; for example, 1016 or 999 maps to null in
            // forNumber and so is rejected.
            return Playback$Result.forNumber(number) != null;
        }
    }

    /**
     * Some cases use literals and others the _VALUE constants; both forms give the same numbers,
     * so editing a _VALUE constant also moves its case label.
     */
    public static Playback$Result forNumber(int value) {
        switch (value) {
            case 0:
                return OKAY;
            case 1000:
                return BAD_SEEK_MODE;
            case 1001:
                return BAD_SEEK_TARGET;
            case ERR_SKIP_LIMIT_VALUE:
                return ERR_SKIP_LIMIT;
            case ERR_VOLUME_IS_MAX_VALUE:
                return ERR_VOLUME_IS_MAX;
            case ERR_VOLUME_IS_MIN_VALUE:
                return ERR_VOLUME_IS_MIN;
            case ERR_VOLUME_MAX_VOICE_VALUE:
                return ERR_VOLUME_MAX_VOICE;
            case NO_QUEUE_ITEM_VALUE:
                return NO_QUEUE_ITEM;
            case 1007:
                return NO_PREV_ITEM;
            case 1008:
                return NO_SKIP_PREV;
            case 1009:
                return NO_NEXT_ITEM;
            case NO_SKIP_NEXT_VALUE:
                return NO_SKIP_NEXT;
            case NO_PAUSE_VALUE:
                return NO_PAUSE;
            case NO_RESTART_VALUE:
                return NO_RESTART;
            case NO_SEEK_VALUE:
                return NO_SEEK;
            case ERR_IS_PLAYING_VALUE:
                return ERR_IS_PLAYING;
            case ERR_NOT_PLAYING_VALUE:
                return ERR_NOT_PLAYING;
            default:
                // Unlisted numbers, -1 included, give null, not UNRECOGNIZED, so callers of
                // forNumber and of the value map must check for null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<Playback$Result> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ResultVerifier.INSTANCE;
    }

    private Playback$Result(int value) {
        this.value = value;
    }

    @Deprecated
    public static Playback$Result valueOf(int value) {
        return forNumber(value);
    }

    @Override
    public final int getNumber() {
        // For UNRECOGNIZED the stored -1 is never returned: ErrorDisplay.show is called and 0
        // comes back, the same number as OKAY.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        ErrorDisplay.show("Can't get the number of an unknown enum value.");
        return 0;
    }
}
