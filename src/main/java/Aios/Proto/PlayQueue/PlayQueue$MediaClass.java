/*
 * Maps the wire integers 0 through 5 to media class constants and back, with UNRECOGNIZED standing
 * apart from them. forNumber does the lookup, and both the value map and the verifier delegate to
 * it, so parsing and range checks agree.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum PlayQueue$MediaClass implements Internal.EnumLite {
    MEDIA_CLASS_UNKNOWN(0),
    MEDIA_CLASS_STATION(1),
    MEDIA_CLASS_STREAM(2),
    MEDIA_CLASS_INPUT(3),
    MEDIA_CLASS_TRACK(4),
    MEDIA_CLASS_PODCAST(5),
    /**
     * Its -1 is never returned by forNumber, which yields null for any number outside 0 to 5.
     */
    UNRECOGNIZED(-1);
    
    public static final int MEDIA_CLASS_INPUT_VALUE = 3;
    public static final int MEDIA_CLASS_PODCAST_VALUE = 5;
    public static final int MEDIA_CLASS_STATION_VALUE = 1;
    public static final int MEDIA_CLASS_STREAM_VALUE = 2;
    public static final int MEDIA_CLASS_TRACK_VALUE = 4;
    public static final int MEDIA_CLASS_UNKNOWN_VALUE = 0;
    private final int value;
    /**
     * Lets the protobuf runtime look up constants by number through forNumber.
     */
    private static final Internal.EnumLiteMap<PlayQueue$MediaClass> internalValueMap = new Internal.EnumLiteMap<PlayQueue$MediaClass>() {
        @Override
        public PlayQueue$MediaClass findValueByNumber(int number) {
            return PlayQueue$MediaClass.forNumber(number);
        }
    };

    PlayQueue$MediaClass(int value) {
        this.value = value;
    }

    @Deprecated
    public static PlayQueue$MediaClass valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null rather than UNRECOGNIZED for unknown numbers; for example, 6 and -1 both give
     * null.
     */
    public static PlayQueue$MediaClass forNumber(int value) {
        if (value == 0) {
            return MEDIA_CLASS_UNKNOWN;
        }
        if (value == 1) {
            return MEDIA_CLASS_STATION;
        }
        if (value == 2) {
            return MEDIA_CLASS_STREAM;
        }
        if (value == 3) {
            return MEDIA_CLASS_INPUT;
        }
        if (value == 4) {
            return MEDIA_CLASS_TRACK;
        }
        if (value != 5) {
            return null;
        }
        return MEDIA_CLASS_PODCAST;
    }

    public static Internal.EnumLiteMap<PlayQueue$MediaClass> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        // Reports the problem through ErrorDisplay and returns 0 instead of throwing, so the
        // caller gets the MEDIA_CLASS_UNKNOWN number.
        if (this == UNRECOGNIZED) {
            ErrorDisplay.show("Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.value;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return MediaClassVerifier.verifier;
    }

    private static final class MediaClassVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier verifier = new MediaClassVerifier();

        private MediaClassVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant, so 5 passes and 6
            // fails.
            return PlayQueue$MediaClass.forNumber(number) != null;
        }
    }
}
