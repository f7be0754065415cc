package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrelor.aios.aci.GroupObserver;

import unnamed.EventBus;
import unnamed.Logger4;
import unnamed.UiThread;

/**
 * The speaker library's answer to a group request of the surround wizard (SurroundWizard2): a
 * failure reaches the request's onError, on the UI thread, as the error for the library's code.
 */
public class GroupRequestObserver implements GroupObserver {

    /** A group request: what it is (for the log), how to send it, and what to do when it fails. */
    public interface Request {
        String describe();

        int start(GroupObserver observer);

        void onError(unnamed.ErrorMessage err);
    }

    private final Request request;

    public GroupRequestObserver(Request request) {
        this.request = request;
    }

    @Override
    public void succeeded() {
        Logger4.e("SurroundWizard", request.describe() + " succeeded");
    }

    @Override
    public void failed(final int value) {
        Logger4.e("SurroundWizard", request.describe() + " failed: " + value);
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                request.onError(EventBus.createErrorFromCode(value));
            }
        });
    }
}
