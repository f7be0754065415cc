/*
 * Builds the capturer by asking each module in context order, passing along the capturer chosen so
 * far; any non-null answer replaces it, so the last one wins, and null returns if none answers.
 */
package com.oracle.cobrowse.android.sdk.modules.screensharing;

import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

public class ScreenCapturerBuilder {
    public ICapture build(ModuleContext context) {
        ICapture capturer = null;
        for (AbstractModule module : context.getModules()) {
            ICapture moduleCapturer = module.getCapturerImpl(capturer);
            if (moduleCapturer != null) {
                capturer = moduleCapturer;
            }
        }
        return capturer;
    }
}
