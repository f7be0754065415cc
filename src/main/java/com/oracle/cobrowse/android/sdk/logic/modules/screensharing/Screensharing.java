/*
 * Starts and stops screen sharing in response to named actions, owning at most one
 * ScreensharingProcessor at a time. It remembers the latest Activity delivered by bootstrap or
 * context-change actions, forwards it to a live processor, and hands it to each new processor
 * created on start. It also contributes a ViewCapture to the capturer chain.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing;

import android.app.Activity;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.impl.ViewCapture;

public final class Screensharing extends AbstractModule {
    private ScreensharingProcessor screensharingProcessor;

    /**
     * Stays null until a BOOTSTRAP_CREATED or CONTEXT_CHANGED action arrives, so starting earlier
     * gives the processor a null Activity.
     */
    Activity mActivity = null;

    private ScreensharingProcessor createScreensharingProcessor(Activity activity) {
        screensharingProcessor = new ScreensharingProcessor(moduleContext, activity);
        return screensharingProcessor;            
    }
    
    @Override
    public void destroy() {
        if (screensharingProcessor != null) {
            screensharingProcessor.stopRunning();
        }
    }

    @Override
    public ICapture getCapturerImpl(ICapture other) {
        // Ignores the capturer built so far, so this module's ViewCapture replaces whatever
        // earlier modules supplied.
        return new ViewCapture(null, moduleContext);
    }

    @Override
    public void handleAction(String action, Object[] arguments) {
        if ("START_SHARING".equals(action)) {
            startSharing();
        } else if ("STOP_SHARING".equals(action)) {
            stopSharing();
        } else if ("BOOTSTRAP_CREATED".equals(action)) { 
            // arguments[0] must be an Activity, otherwise the cast throws ClassCastException.
            mActivity = (Activity) arguments[0]; 
            if (screensharingProcessor != null) {
                screensharingProcessor.setActivity(mActivity);
            }
        } else if ("CONTEXT_CHANGED".equals(action)) { 
            // Same handling as BOOTSTRAP_CREATED: the Activity is kept for future processors and
            // pushed to the current one.
            mActivity = (Activity) arguments[0]; 
            if (screensharingProcessor != null) {
                screensharingProcessor.setActivity(mActivity);
            }
        } else if ("RESUME_SHARING".equals(action)) {
            // Restarts only while a processor is still running; startSharing then stops it and
            // replaces it with a new one.
            if (screensharingProcessor != null && screensharingProcessor.isRunning()) {
                startSharing();
            }
        }
    }

    @Override
    public void init(ModuleContext moduleContext) {
        super.init(moduleContext);
    }
    
    public void startSharing() {
        Logger.info("*** Starting Screen Sharing ***");        
        try {
            // create a new instance everytime when start sharing
            stopSharing();
            createScreensharingProcessor(mActivity);
            screensharingProcessor.startRunning();
            Logger.info("*** Screen Sharing Started***");
        } catch (IllegalArgumentException e) {
            Logger.error("Screen Sharing Starting Failed", e);
            Diagnostic.addEvent(new DiagnosticEvent("SessionError")
            .addParam("ErrorCode", "Screen Sharing Starting Failed")
            .addParam("ErrorMessage", e.getMessage()), 2);
        }
    }

    public void stopSharing() {
        if (screensharingProcessor != null) {
            screensharingProcessor.stopRunning();
            // Clearing the field lets the next startSharing build a fresh processor and makes
            // RESUME_SHARING do nothing until then.
            screensharingProcessor = null;
        }
    }
   
}
