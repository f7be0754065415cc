package com.oracle.cobrowse.android.sdk.logic.monitor;

/**
 * Interface defining basic functionalities to be implemented in order
 * to make a component monitorable by a monitor
 *
 *
 */
public interface Monitorable {
    /**
     * Starts the monitored work; pairs with stopRunning, and isRunning reports which of the two
     * was last in effect.
     */
    void startRunning();
    void stopRunning();
    boolean isRunning();
    /**
     * Pointer coordinates are passed one axis at a time, so a position update takes both calls.
     */
    void setMouseX(float x);
    void setMouseY(float y);
}
