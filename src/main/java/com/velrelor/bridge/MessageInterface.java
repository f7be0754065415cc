package com.velrelor.bridge;

/**
 * Native helpers for the analog message channel.
 */
public class MessageInterface {
    static {
        System.loadLibrary("aioscontrol");
    }

    /** Fills the whole buffer with the neutral (silent) sample level. */
    public static native void analogFillNeutral(short[] samples);
}
