/*
 * Maps playback and download event codes to named constants and back, for protobuf lite to use
 * when it parses or checks an enum field. forNumber is the one lookup: valueOf, the value map and
 * the verifier all call it. So a code missing from its switch gives null in lookups and counts as
 * out of range for the verifier. UNRECOGNIZED stands for codes outside the set and has no usable
 * number of its own.
 */
package Aios.Proto.Playback;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Playback$MediaEvent implements Internal.EnumLite {
    PLAYBACK_UNKNOWN(0),
    PLAYBACK_STARTED(1),
    PLAYBACK_PAUSED(2),
    PLAYBACK_STOPPED(3),
    PLAYBACK_FINISHED(4),
    PLAYBACK_FAILED(5),
    DOWNLOAD_COMPLETE(10),
    PLAYLIST_DOWNLOADED(20),
    /**
     * The -1 is only passed to the constructor; getNumber never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int PLAYBACK_UNKNOWN_VALUE = 0;
    public static final int PLAYBACK_STARTED_VALUE = 1;
    public static final int PLAYBACK_PAUSED_VALUE = 2;
    public static final int PLAYBACK_STOPPED_VALUE = 3;
    public static final int PLAYBACK_FINISHED_VALUE = 4;
    public static final int PLAYBACK_FAILED_VALUE = 5;
    public static final int DOWNLOAD_COMPLETE_VALUE = 10;
    public static final int PLAYLIST_DOWNLOADED_VALUE = 20;


    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // Rather than throwing, this shows the error and returns 0, so by number alone
            // UNRECOGNIZED looks the same as PLAYBACK_UNKNOWN.
            ErrorDisplay.show("Can't get the number of an unknown enum value.");
            return 0;
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Playback$MediaEvent valueOf(int value) {
        return forNumber(value);
    }

    public static Playback$MediaEvent forNumber(int value) {
        // Codes are sparse: 6 to 9, 11 to 19, -1 and any other unlisted code return null, so this
        // never returns UNRECOGNIZED.
        switch (value) {
            case 0: return PLAYBACK_UNKNOWN;
            case 1: return PLAYBACK_STARTED;
            case 2: return PLAYBACK_PAUSED;
            case 3: return PLAYBACK_STOPPED;
            case 4: return PLAYBACK_FINISHED;
            case 5: return PLAYBACK_FAILED;
            case 10: return DOWNLOAD_COMPLETE;
            case 20: return PLAYLIST_DOWNLOADED;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<Playback$MediaEvent>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            Playback$MediaEvent> internalValueMap =
            new Internal.EnumLiteMap<
                    Playback$MediaEvent>() {
                @Override
                public Playback$MediaEvent
                findValueByNumber(int number) {
                    return Playback$MediaEvent.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return Playback$MediaEvent.ValueVerifier.VERIFIER;
    }

    private static final class ValueVerifier implements
            Internal.EnumVerifier{
        static final Internal.EnumVerifier VERIFIER = new Playback$MediaEvent.ValueVerifier();

        @Override
        public boolean isInRange(int number) {
            // True only for 0 to 5, 10 and 20; for example, 7 fails because forNumber returns
            // null.
            return Playback$MediaEvent.forNumber(number) != null;
        }
    }

    private final int value;

    private Playback$MediaEvent(int value) {
        this.value = value;
    }

}
