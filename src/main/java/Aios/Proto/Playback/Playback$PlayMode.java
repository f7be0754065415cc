/*
 * Maps play-mode wire numbers 0 through 3 to enum constants and back, for use with protobuf-lite's
 * EnumLite interfaces. forNumber is the one lookup, and both the value map and the verifier
 * delegate to it, so an unknown number yields null from the map and false from the verifier.
 * UNRECOGNIZED stands for numbers outside the table and has no number of its own.
 */
package Aios.Proto.Playback;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Playback$PlayMode implements Internal.EnumLite {
    PLAY_MODE_UNKNOWN(0),
    PLAY_MODE_NORMAL(1),
    PLAY_MODE_REPEAT_ALL(2),
    PLAY_MODE_REPEAT_ONE(3),
    UNRECOGNIZED(-1);
    
    public static final int PLAY_MODE_NORMAL_VALUE = 1;
    public static final int PLAY_MODE_REPEAT_ALL_VALUE = 2;
    public static final int PLAY_MODE_REPEAT_ONE_VALUE = 3;
    public static final int PLAY_MODE_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<Playback$PlayMode> internalValueMap = new Internal.EnumLiteMap<Playback$PlayMode>() {
        @Override
        public Playback$PlayMode findValueByNumber(int number) {
            return Playback$PlayMode.forNumber(number);
        }
    };
    private final int value;

    private static final class PlayModeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PlayModeVerifier();

        private PlayModeVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // Accepts exactly the numbers forNumber maps, 0 through 3; for example, 4 or -1 is out
            // of range.
            return Playback$PlayMode.forNumber(number) != null;
        }
    }

    public static Playback$PlayMode forNumber(int value) {
        switch (value) {
            case 0:
                return PLAY_MODE_UNKNOWN;
            case 1:
                return PLAY_MODE_NORMAL;
            case 2:
                return PLAY_MODE_REPEAT_ALL;
            case 3:
                return PLAY_MODE_REPEAT_ONE;
            default:
                // Unknown numbers, including -1, return null rather than UNRECOGNIZED, so callers
                // must handle null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<Playback$PlayMode> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PlayModeVerifier.INSTANCE;
    }

    private Playback$PlayMode(int value) {
        this.value = value;
    }

    @Deprecated
    public static Playback$PlayMode valueOf(int value) {
        return forNumber(value);
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED's stored -1 is never returned: ErrorDisplay.show is called and 0 is
        // returned instead, the same number as PLAY_MODE_UNKNOWN.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        ErrorDisplay.show("Can't get the number of an unknown enum value.");
        return 0;
    }
}
