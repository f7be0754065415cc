/*
 * Declares three integer alert levels (0 normal, 1 warning, 2 fatal) plus shutdown and running
 * queries.
 */
package com.oracle.cobrowse.android.sdk.logic.monitor;

/**
 * Interface representing basic monitoring functionalities
 *
 *
 */
public interface Monitor {
    int NORMAL_STATE = 0;
    int WARNING_ALERT = 1;
    int FATAL_ALERT = 2;

    void shutdown();
    boolean isRunning();
}
