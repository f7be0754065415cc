package com.oracle.cobrowse.android.sdk.logic.interfaces;

import android.graphics.Canvas;

/**
 * Root of {@link AbstractModule} capturer interface.
 * All capturers should be accessed from this interface
 *
 * @see CaptureDecorator
 */
public interface ICapture {

    /**
     * Method for rendering the view object on the canvas.
     *
     * @param view the view object to be captured
     * @param canvas the canvas to be captured
     */
    void capture(Object view, Canvas canvas);

}
