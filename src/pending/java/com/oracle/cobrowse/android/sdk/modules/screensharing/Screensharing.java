/*
 * Screen-sharing module that drives a ScreensharingProcessor from string actions. Activity actions
 * store the activity and hand it to a live processor. START_SHARING replaces any processor with a
 * new one for the stored activity and starts its thread, while STOP_SHARING stops and drops it.
 * destroy() stops the processor but keeps the reference. As a capture source it always offers a
 * new ViewCapture.
 */
package com.oracle.cobrowse.android.sdk.modules.screensharing;

import android.app.Activity;

import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.modules.screensharing.impl.ViewCapture;

// screensharing module
public final class Screensharing extends AbstractModule {

    private ScreensharingProcessor screensharingProcessor;
    /**
     * Set only by BOOTSTRAP_CREATED or CONTEXT_CHANGED; if START_SHARING comes first, building the
     * processor fails and the error is only logged.
     */
    Activity mActivity = null;

    @Override
    public void init(ModuleContext moduleContext) {
        super.init(moduleContext);
    }

    /**
     * Any failure while creating or starting is caught and logged, not passed to the caller.
     */
    public void startSharing() {
        Logger.info("*** Starting Screen Sharing ***");
        try {
            createScreensharingProcessor(mActivity);
            screensharingProcessor.startRunning();
            Logger.info("*** Screen Sharing Started***");
        } catch (Throwable t) {
            Logger.error("Screen Sharing Starting Failed", t);
        }
    }

    public void stopSharing() {
        if (screensharingProcessor != null) {
            screensharingProcessor.stopRunning();
            screensharingProcessor = null;
        }
    }

    /**
     * For the two activity actions params[0] must be an Activity or the cast throws; unknown
     * actions are ignored.
     */
    @Override
    public void handleAction(String action, Object[] params) {
        if ("START_SHARING".equals(action)) {
            startSharing();
        } else if ("STOP_SHARING".equals(action)) {
            stopSharing();
        } else if ("BOOTSTRAP_CREATED".equals(action)) {
            mActivity = (Activity) params[0];
            if (screensharingProcessor != null) {
                screensharingProcessor.setActivity(mActivity);
            }
        } else if ("CONTEXT_CHANGED".equals(action)) {
            mActivity = (Activity) params[0];
            if (screensharingProcessor != null) {
                screensharingProcessor.setActivity(mActivity);
            }
        } else if ("RESUME_SHARING".equals(action)) {
            if (screensharingProcessor != null && screensharingProcessor.isRunning()) {
                startSharing();
            }
        }
    }

    private ScreensharingProcessor createScreensharingProcessor(Activity appClazz) {
        // Stops and replaces any earlier processor.
        stopSharing();
        screensharingProcessor = new ScreensharingProcessor(moduleContext, appClazz);
        return screensharingProcessor;
    }

    @Override
    public void destroy() {
        if (screensharingProcessor != null) {
            screensharingProcessor.stopRunning();
        }
    }

    /**
     * The offered capturer is ignored, so when ScreenCapturerBuilder asks the modules this one
     * replaces anything offered before it.
     */
    @Override
    public ICapture getCapturerImpl(ICapture currentImpl) {
        return new ViewCapture(null, moduleContext);
    }
}
