package com.velrofen.heos.control.ui.settings.wizard.avs;

import unnamed.Tracker;

/**
 * The device reached SIGNED_OUT. The tracker stops only when this was the last device pending in
 * the batch.
 */
class RemoveDeviceOnSignOut
        implements Runnable {
    final SignOutListener listener;

    RemoveDeviceOnSignOut(SignOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.screen.notifyFinished();

        // Removes by value, because deviceId is an Integer.
        listener.deviceIds.remove(listener.deviceId);
        if (listener.deviceIds.isEmpty()) {
            Tracker.stop(16);
        }
    }
}
