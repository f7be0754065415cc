package com.velrelor.aios.asi;

/**
 * The phone's own media server in the native library (aiosserver, loaded by LocalMediaServer): it
 * indexes the phone's music and serves it to the speakers. getInstance() gives the process-wide server; its
 * state comes back as a native code (NativeState), which toState turns into the State the app shows.
 */
public class MediaServer {

    /** Server states as the library reports them; getCode() is the native code. */
    public enum NativeState {
        INVALID(0),
        STOPPED(1),
        STARTING(2),
        INDEXING(3),
        RUNNING(4),
        STOPPING(5);

        private final int code;

        NativeState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The state with the given code; an unknown code is INVALID. */
        public static NativeState fromCode(int code) {
            for (NativeState state : values()) {
                if (state.code == code) {
                    return state;
                }
            }
            return INVALID;
        }
    }

    /** Server states for the app (notification, home sections). */
    public enum State {
        INVALID,
        STOPPED,
        STARTING,
        INDEXING,
        RUNNING,
        STOPPING
    }

    private static MediaServer instance;

    /** pointer to the C++ object; 0 when the library gave none */
    private long internalObject;

    private MediaServer(long internalObject) {
        this.internalObject = internalObject;
    }

    /** The process-wide server, created on first use. */
    public static synchronized MediaServer getInstance() {
        if (instance == null) {
            instance = new MediaServer(create());
        }
        return instance;
    }

    /** The State for a native state code (LocalMediaServer.getState()). */
    public static State toState(int code) {
        return State.valueOf(NativeState.fromCode(code).name());
    }

    /** The current state. */
    public NativeState getState() {
        return NativeState.fromCode(internalObject != 0 ? getState(internalObject) : 0);
    }

    public boolean initialise(String dataDir, String logDir, String dbPath, String albumArtDir, String musicDir) {
        return internalObject != 0 && initialise(internalObject, dataDir, logDir, dbPath, albumArtDir, musicDir);
    }

    public void setMaxStreams(int count) {
        if (internalObject != 0) setMaxStreams(internalObject, count);
    }

    public void setServerPort(int port) {
        if (internalObject != 0) setServerPort(internalObject, port);
    }

    public void setServerName(String name) {
        if (internalObject != 0) setServerName(internalObject, name);
    }

    public void setAdvertisingIP(String ip) {
        if (internalObject != 0) setAdvertisingIP(internalObject, ip);
    }

    public void setServerPaths(String paths) {
        if (internalObject != 0) setServerPaths(internalObject, paths);
    }

    public void setExposed(boolean exposed) {
        if (internalObject != 0) setExposed(internalObject, exposed);
    }

    /** Settings set above take effect with this call and the following refresh or restart. */
    public void applySettings() {
        if (internalObject != 0) applySettings(internalObject);
    }

    public void start() {
        if (internalObject != 0) start(internalObject);
    }

    public void restart() {
        if (internalObject != 0) restart(internalObject);
    }

    public void refresh() {
        if (internalObject != 0) refresh(internalObject);
    }

    public void stop() {
        if (internalObject != 0) stop(internalObject);
    }

    /** Frees the native server; getInstance() creates a new one afterwards. */
    public void terminate() {
        synchronized (MediaServer.class) {
            if (internalObject != 0) {
                terminate(internalObject);
                internalObject = 0;
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    public boolean hasError() {
        return internalObject != 0 && hasError(internalObject);
    }

    public boolean isIdle() {
        return internalObject != 0 && isIdle(internalObject);
    }

    private static native long create();

    private native int getState(long internalObject);

    private native boolean initialise(long internalObject, String dataDir, String logDir, String dbPath, String albumArtDir, String musicDir);

    private native void setMaxStreams(long internalObject, int count);

    private native void setServerPort(long internalObject, int port);

    private native void setServerName(long internalObject, String name);

    private native void setAdvertisingIP(long internalObject, String ip);

    private native void setServerPaths(long internalObject, String paths);

    private native void setExposed(long internalObject, boolean exposed);

    private native void applySettings(long internalObject);

    private native void start(long internalObject);

    private native void restart(long internalObject);

    private native void refresh(long internalObject);

    private native void stop(long internalObject);

    private native void terminate(long internalObject);

    private native boolean hasError(long internalObject);

    private native boolean isIdle(long internalObject);
}
