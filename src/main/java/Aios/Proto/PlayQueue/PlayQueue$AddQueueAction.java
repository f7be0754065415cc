/*
 * Defines the queue actions an add-queue message can carry as numbers 0 through 5, with
 * UNRECOGNIZED for anything else. Conversion from a number runs only through forNumber, which both
 * the EnumLiteMap built in the static block and the nested verifier call. A new action therefore
 * needs a new case in that switch, or the map and verifier will reject its number. getNumber goes
 * the other way and refuses UNRECOGNIZED.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum PlayQueue$AddQueueAction implements Internal.EnumLite {
    QUEUE_ACTION_UNKNOWN(0),
    QUEUE_ACTION_ADD(1),
    QUEUE_ACTION_ADD_NOW(2),
    QUEUE_ACTION_ADD_NEXT(3),
    QUEUE_ACTION_ADD_END(4),
    QUEUE_ACTION_CLEAR(5),
    UNRECOGNIZED(-1);
    
    public static final int QUEUE_ACTION_ADD_END_VALUE = 4;
    public static final int QUEUE_ACTION_ADD_NEXT_VALUE = 3;
    public static final int QUEUE_ACTION_ADD_NOW_VALUE = 2;
    public static final int QUEUE_ACTION_ADD_VALUE = 1;
    public static final int QUEUE_ACTION_CLEAR_VALUE = 5;
    public static final int QUEUE_ACTION_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<PlayQueue$AddQueueAction> internalValueMap;
    private final int value;

    static {
        Internal.EnumLiteMap<PlayQueue$AddQueueAction> valueMap = new Internal.EnumLiteMap<PlayQueue$AddQueueAction>() {
            @Override // com.google.protobuf.Internal.EnumLiteMap
            public PlayQueue$AddQueueAction findValueByNumber(int number) {
                return PlayQueue$AddQueueAction.forNumber(number);
            }
        };
        internalValueMap = valueMap;
    }

    private PlayQueue$AddQueueAction(int value) {
        this.value = value;
    }

    /**
     * Returns null rather than UNRECOGNIZED for any number outside 0..5, such as 6 or -1, and
     * message getters like getAction turn that null into UNRECOGNIZED themselves.
     */
    public static PlayQueue$AddQueueAction forNumber(int number) {
        switch (number) {
            case 0:
                return QUEUE_ACTION_UNKNOWN;
            case 1:
                return QUEUE_ACTION_ADD;
            case 2:
                return QUEUE_ACTION_ADD_NOW;
            case 3:
                return QUEUE_ACTION_ADD_NEXT;
            case 4:
                return QUEUE_ACTION_ADD_END;
            case 5:
                return QUEUE_ACTION_CLEAR;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PlayQueue$AddQueueAction> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PlayQueue$AddQueueActionVerifier.INSTANCE;
    }

    @Deprecated
    public static PlayQueue$AddQueueAction valueOf(int number) {
        return forNumber(number);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // UNRECOGNIZED carries -1, which is not a valid wire value, so asking for its number is
        // reported as an error and, if reporting returns, yields 0, the number of
        // QUEUE_ACTION_UNKNOWN.
        if (this == UNRECOGNIZED) {
            ErrorDisplay.report("Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.value;
    }

    private static final class PlayQueue$AddQueueActionVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PlayQueue$AddQueueActionVerifier();

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber maps it, so 5 passes and 6 fails.
            return PlayQueue$AddQueueAction.forNumber(number) != null;
        }
    }
}
