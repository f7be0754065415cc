/*
 * Turns seek bar drags into LED brightness writes on LedStatusView. While a drag is under way, a
 * Timer runs SliderPollTask every 200 ms to send the latest user progress, and releasing the thumb
 * sends the final value. Both progress fields are volatile because the UI thread writes them and
 * the timer thread reads and writes them.
 */
package com.velrofen.heos.control.ui.settings;

import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    private volatile int progress;
    /**
     * Last value handed to applyLevel; the poll task sends only when the current progress differs
     * from it.
     */
    private volatile int lastSentProgress;
    private Timer repeatTimer;
    final LedStatusView view;

    SliderChangeListener(LedStatusView view) {
        this.view = view;
    }

    private void stopRepeat() {
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
        this.repeatTimer = null;
    }

    private void startRepeat() {
        // Any earlier timer is cancelled first, so at most one poll timer is kept in repeatTimer.
        stopRepeat();
        Timer timer = new Timer();
        this.repeatTimer = timer;
        timer.schedule(new SliderPollTask(this), 200, 200);
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar) {
        // Both values start equal, so the poll task sends nothing until the thumb moves.
        this.progress = seekBar.getProgress();
        this.lastSentProgress = this.progress;
        startRepeat();
    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar) {
        // The final send runs on the timer thread after any running tick and then ends the
        // timer, so the final value is not followed by a stale tick.
        final int newProgress = seekBar.getProgress();
        this.progress = newProgress;
        final Timer timer = repeatTimer;
        this.repeatTimer = null;
        // Without a running timer, the final value is sent directly on the calling thread.
        if (timer == null) {
            LedStatusView.applyLevel(view, newProgress);
            this.lastSentProgress = newProgress;
            return;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LedStatusView.applyLevel(view, newProgress);
                lastSentProgress = newProgress;
                timer.cancel();
            }
        }, 0);
    }

    /**
     * Static accessors through which SliderPollTask reads and updates the volatile fields.
     */
    static int getProgress(SliderChangeListener listener) {
        return listener.progress;
    }

    static int getLastSentProgress(SliderChangeListener listener) {
        return listener.lastSentProgress;
    }

    static void setLastSentProgress(SliderChangeListener listener, int progress) {
        listener.lastSentProgress = progress;
    }
}
