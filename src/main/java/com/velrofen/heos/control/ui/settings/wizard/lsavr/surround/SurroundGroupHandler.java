/*
 * A group observer that turns failures into error messages for its callbacks. Error code 501 is
 * retried once, after a 5 second delay, by calling the callbacks' getGroupId with this same
 * handler. Any other code, or a 501 after the retry has been used, is logged with the callbacks'
 * name and reported through onError. Success needs no action here.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrelor.aios.aci.GroupObserver;

import java.util.Locale;

import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.UiThread;

public class SurroundGroupHandler implements GroupObserver {

    public interface SurroundGroupCallbacks {

        void onError(ErrorMessage errorMessage);

        String getName();

        int getGroupId(GroupObserver observer);
    }

    private SurroundGroupCallbacks callbacks;

    /**
     * Nothing resets this counter, so one handler instance retries at most once over its whole
     * life.
     */
    private int retryCount;

    @Override
    public void succeeded() {
    }

    public SurroundGroupHandler(SurroundGroupCallbacks surroundGroupCallbacks) {
        this.callbacks = surroundGroupCallbacks;
    }

    @Override
    public void failed(int errorCode) {
        // Error 501 is retried once after a delay
        if (errorCode != 501 || this.retryCount >= 1) {
            Logger4.error(
                    "SurroundWizard",
                    String.format(Locale.US, "Error: %s=%d", this.callbacks.getName(), Integer.valueOf(errorCode)));
            this.callbacks.onError(ErrorController.createErrorFromCode(errorCode));
            return;
        }

        Logger4.error(
                "SurroundWizard",
                String.format(Locale.US, "Error: %s, gotta try again!", this.callbacks.getName()));
        this.retryCount++;
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The retry passes this handler as the observer, so a later failure comes back
                // into failed with retryCount already at 1. A result that ErrorController does not
                // count as success is reported at once.
                int result = SurroundGroupHandler.this.callbacks.getGroupId(SurroundGroupHandler.this);
                if (ErrorController.isSuccess(result)) {
                    return;
                }
                SurroundGroupHandler.this.callbacks.onError(ErrorController.createErrorFromCode(result));
            }
        }, 5000L);
    }
}
