/*
 * Sign-in lifecycle states as a protobuf lite enum, mapping the numbers 0 to 5 to constants, plus
 * UNRECOGNIZED, which has no usable number. forNumber is the single lookup, and the value map and
 * the verifier both go through it, so a new state needs a new case there.
 */
package Aios.Avs.Proto;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

public enum Avs$SignInState implements Internal.EnumLite {
    SIGN_IN_UNKNOWN(0),
    SIGN_IN_SIGNED_OUT(1),
    SIGN_IN_SIGNING_IN(2),
    SIGN_IN_SIGNED_IN(3),
    SIGN_IN_SIGNING_OUT(4),
    SIGN_IN_REFRESHING(5),
    UNRECOGNIZED(-1);
    
    public static final int SIGN_IN_REFRESHING_VALUE = 5;
    public static final int SIGN_IN_SIGNED_IN_VALUE = 3;
    public static final int SIGN_IN_SIGNED_OUT_VALUE = 1;
    public static final int SIGN_IN_SIGNING_IN_VALUE = 2;
    public static final int SIGN_IN_SIGNING_OUT_VALUE = 4;
    public static final int SIGN_IN_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<Avs$SignInState> internalValueMap = new Internal.EnumLiteMap<Avs$SignInState>() {
        @Override
        public Avs$SignInState findValueByNumber(int number) {
            return Avs$SignInState.forNumber(number);
        }
    };
    /**
     * Number given to each constant; it is read only through getNumber.
     */
    private final int value;

    private static final class InternalVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER = new InternalVerifier();

        private InternalVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant, so 0 to 5 pass and -1
            // fails even though UNRECOGNIZED carries -1.
            return Avs$SignInState.forNumber(number) != null;
        }
    }

    /**
     * Any unlisted number, for example 6 or -1, yields null rather than UNRECOGNIZED, so callers
     * must check for null.
     */
    public static Avs$SignInState forNumber(int value) {
        switch (value) {
            case 0:
                return SIGN_IN_UNKNOWN;
            case 1:
                return SIGN_IN_SIGNED_OUT;
            case 2:
                return SIGN_IN_SIGNING_IN;
            case 3:
                return SIGN_IN_SIGNED_IN;
            case 4:
                return SIGN_IN_SIGNING_OUT;
            case 5:
                return SIGN_IN_REFRESHING;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Avs$SignInState> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return InternalVerifier.VERIFIER;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real number: asking for it reports an error and returns 0, the
        // number of SIGN_IN_UNKNOWN.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        ErrorDisplay.report("Can't get the number of an unknown enum value.");
        return 0;
    }

    @Deprecated
    public static Avs$SignInState valueOf(int value) {
        return forNumber(value);
    }

    private Avs$SignInState(int value) {
        this.value = value;
    }
}
