/*
 * Maps wire integers 0 through 8 to transport actions for protobuf lite messages, with
 * UNRECOGNIZED standing for any other number. forNumber does the mapping and returns null for
 * unknown numbers. The value map and the verifier both delegate to it, so a new constant also
 * needs a matching case there.
 */
package Aios.Proto.Playback;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Playback$TransportAction implements Internal.EnumLite {
    ACTION_UNKNOWN(0),
    ACTION_PLAY(1),
    ACTION_PAUSE(2),
    ACTION_STOP(3),
    ACTION_PREV(4),
    ACTION_NEXT(5),
    ACTION_SEEK(6),
    ACTION_TIME_SEEK(7),
    ACTION_RESTART(8),
    UNRECOGNIZED(-1);

    public static final int ACTION_UNKNOWN_VALUE = 0;
    public static final int ACTION_PLAY_VALUE = 1;
    public static final int ACTION_PAUSE_VALUE = 2;
    public static final int ACTION_STOP_VALUE = 3;
    public static final int ACTION_PREV_VALUE = 4;
    public static final int ACTION_NEXT_VALUE = 5;
    public static final int ACTION_SEEK_VALUE = 6;
    public static final int ACTION_TIME_SEEK_VALUE = 7;
    public static final int ACTION_RESTART_VALUE = 8;
    private static final Internal.EnumLiteMap<Playback$TransportAction> internalValueMap = new Internal.EnumLiteMap<Playback$TransportAction>() {
        @Override
        public Playback$TransportAction findValueByNumber(int number) {
            return Playback$TransportAction.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so its -1 is never handed out. ErrorDisplay.fail
        // reports the error instead, and 0 is returned if that call comes back.
        if (this == Playback$TransportAction.UNRECOGNIZED) {
            ErrorDisplay.fail("Can't get the number of an unknown enum value.");
            return 0;
        }

        return this.value;
    }

    @Deprecated
    public static Playback$TransportAction valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Gives null rather than UNRECOGNIZED for numbers outside 0..8, so callers must handle null
     * themselves. For example, forNumber(9) and forNumber(-1) both return null.
     */
    public static Playback$TransportAction forNumber(int value) {
        switch (value) {
            case 0:
                return ACTION_UNKNOWN;
            case 1:
                return ACTION_PLAY;
            case 2:
                return ACTION_PAUSE;
            case 3:
                return ACTION_STOP;
            case 4:
                return ACTION_PREV;
            case 5:
                return ACTION_NEXT;
            case 6:
                return ACTION_SEEK;
            case 7:
                return ACTION_TIME_SEEK;
            case 8:
                return ACTION_RESTART;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Playback$TransportAction> internalGetValueMap() {
        return Playback$TransportAction.internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return TransportActionVerifier.INSTANCE;
    }

    private Playback$TransportAction(int value) {
        this.value = value;
    }

    /**
     * Accepts a number exactly when forNumber knows it, so 0..8 pass while -1 (UNRECOGNIZED's own
     * value) is rejected.
     */
    private static final class TransportActionVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new TransportActionVerifier();

        @Override
        public boolean isInRange(int number) {
            return Playback$TransportAction.forNumber(number) != null;
        }

        private TransportActionVerifier() {
        }
    }
}
