/*
 * Runs every 200 ms on SliderChangeListener's timer thread. When progress has moved since the last
 * send, it records the new value as sent before passing it to applyLevel; otherwise it sends
 * nothing.
 */
package com.velrofen.heos.control.ui.settings;

import java.util.TimerTask;

// Sends the latest slider position while the user is still dragging
class SliderPollTask extends TimerTask {
    final SliderChangeListener listener;

    SliderPollTask(SliderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.getProgress(listener) != this.listener.getLastSentProgress(listener)) {
            this.listener.setLastSentProgress(listener, this.listener.getProgress(listener));
            LedStatusView.applyLevel(this.listener.view, this.listener.getLastSentProgress(listener));
        }
    }
}
