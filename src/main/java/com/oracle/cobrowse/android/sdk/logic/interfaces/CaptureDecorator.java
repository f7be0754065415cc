package com.oracle.cobrowse.android.sdk.logic.interfaces;

import android.graphics.Canvas;

/**
 *Common used decorator that pass every call to {@code capturer}
 *Subclasses can override methods they want to add some functionality for.
 *
 */
public class CaptureDecorator implements ICapture{
    /**
     * The wrapped capturer that every call is forwarded to. It is final, so a decorator's target
     * is fixed when the decorator is built.
     */
    private final transient ICapture capturer;

    protected CaptureDecorator(ICapture capturer) {
        this.capturer=capturer;
    }

    /**
     * Method for forwarding the view and canvas to the {@code capturer}
     * @see ICapture
     *
     * @param view the view object to be captured
     * @param canvas the canvas to be captured
     */
    @Override
    public void capture(Object view, Canvas canvas) {
        // A null capturer here throws NullPointerException on the first capture.
        this.capturer.capture(view,canvas);
    }
}
