/*
 * Maps the play-queue type numbers 0 to 3 onto enum constants and back, for use by the protobuf
 * lite runtime. forNumber is the one lookup: the value map and the verifier both delegate to it,
 * so all three accept exactly the same numbers. UNRECOGNIZED, with value -1, stands for a number
 * outside that set and has no usable number of its own.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum PlayQueue$QueueType implements Internal.EnumLite
{
    QUEUE_TYPE_UNKNOWN(0),
    QUEUE_TYPE_TRACKS(1),
    QUEUE_TYPE_STATIONS(2),
    QUEUE_TYPE_ALL(3),
    UNRECOGNIZED(-1);

    public static final int QUEUE_TYPE_ALL_VALUE = 3;
    public static final int QUEUE_TYPE_STATIONS_VALUE = 2;
    public static final int QUEUE_TYPE_TRACKS_VALUE = 1;
    public static final int QUEUE_TYPE_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<PlayQueue$QueueType> internalValueMap = new Internal.EnumLiteMap<PlayQueue$QueueType>(){

        @Override
        public PlayQueue$QueueType findValueByNumber(int number) {
            return PlayQueue$QueueType.forNumber(number);
        }
    };
    private final int value;

    private PlayQueue$QueueType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 0 to 3, for example 4 or -1, so -1 never maps back to
     * UNRECOGNIZED.
     */
    public static PlayQueue$QueueType forNumber(int number) {
        if (number == 0) return QUEUE_TYPE_UNKNOWN;
        if (number == 1) return QUEUE_TYPE_TRACKS;
        if (number == 2) return QUEUE_TYPE_STATIONS;
        if (number != 3) return null;
        return QUEUE_TYPE_ALL;
    }

    public static Internal.EnumLiteMap<PlayQueue$QueueType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return NumberVerifier.INSTANCE;
    }

    @Deprecated
    public static PlayQueue$QueueType valueOf(int number) {
        return PlayQueue$QueueType.forNumber(number);
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no number of its own, so the error is shown and 0 is returned instead
        // of its stored -1.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        ErrorDisplay.show("Can't get the number of an unknown enum value.");
        return 0;
    }

    private static final class NumberVerifier
    implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new NumberVerifier();

        private NumberVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant for it.
            boolean inRange = PlayQueue$QueueType.forNumber(number) != null;
            return inRange;
        }
    }

}
