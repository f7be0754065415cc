/*
 * Builds the screen capturer by offering each module, in order, the capturer chosen so far; a
 * non-null result replaces it, so the last module to return one wins and null comes back when none
 * does.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing;

import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;

public class ScreenCapturerBuilder {

    public ICapture build(ModuleContext context) {
        AbstractModule[] modules = context.getModules();
        ICapture capturer = null;
        for (AbstractModule module : modules) {
            ICapture tmp = module.getCapturerImpl(capturer);
            if (tmp != null) {
                capturer = tmp;
            }
        }
        return capturer;
    }
}
