package com.oracle.cobrowse.android.sdk.ui.view.interfaces;

import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;

/**
 * UI element of the panel
 */
public interface UIView extends UIConstants {

    /**
     * Parses ui configuration
     * @throws java.io.IOException
     */
    void addParams(DisplayMetrics metrics) throws IOException;

    /**
     * Matches View.setVisibility, so implementations can forward the call to the cached view.
     */
    void setVisibility(int visibility);

    /**
     * Matches View.isShown.
     */
    boolean isShown();

    /**
     * Cached view
     * @return cached view
     * @throws IllegalStateException when it hasn't yet been added to a view
     */
    View getView() throws IllegalStateException;
}
