package com.oracle.cobrowse.android.sdk.logic.modules.pointer;

/**
 * An interface that handles
 * the main functionalities inside the module.
 *
 */

public interface MouseEventHandler {

    /**
     * Called from the polling thread when the server reports screen mode and on shutdown.
     */
    void onMousePointerHide();

    void onMousePointerShow();

    void onMouseMove(int x, int y);

}
