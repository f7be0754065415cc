package unnamed;

import android.widget.SeekBar;

/**
 * Installs listeners on a SeekBar to call onStartTrackingTouch, onStopTrackingTouch, onProgressChanged
 */
public class SeekBarUtil {
    public interface StartTrackingListener {
        /**
         * Notification that the user has started a touch gesture.
         * @param seekBar seekbar the user started touching
         */
        public void onStartTrackingTouch(SeekBar seekBar);
    }

    public interface StopTrackingListener {
        /**
         * Notification that the user has finished a touch gesture.
         * @param seekBar seekbar the user stopped touching
         */
        public void onStopTrackingTouch(SeekBar seekBar);
    }

    public interface ProgressListener {
        /**
         * Notification that the progress level has changed.
         *
         * @param seekBar SeekBar whose progress has changed
         * @param progress The current progress level.
         * @param fromUser True if the progress change was initiated by the user.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Replaces any change listener already on the seek bar, since a SeekBar holds only one.
     */
    public static void setSeekBarListeners(SeekBar seekBar,
                                           final StartTrackingListener startTrackingListener,
                                           final StopTrackingListener stopTrackingListener,
                                           final ProgressListener progressListener,
                                           final Callback2 progressTickCallback) {
        // With no listener at all, the change listener is cleared instead of installing one that
        // would do nothing.
        if (startTrackingListener == null && stopTrackingListener == null && progressListener == null && progressTickCallback == null) {
            seekBar.setOnSeekBarChangeListener(null);
        } else {
            // Each listener is optional; the wrapper checks each one for null on every event, so
            // any combination may be passed.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    if (progressListener != null) {
                        progressListener.onProgressChanged(seekBar, i, fromUser);
                    }
                    if (progressTickCallback != null) {
                        // The tick callback runs after the progress listener on every progress
                        // change, whether or not the change came from the user.
                        progressTickCallback.call();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (startTrackingListener != null) {
                        startTrackingListener.onStartTrackingTouch(seekBar);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (stopTrackingListener != null) {
                        stopTrackingListener.onStopTrackingTouch(seekBar);
                    }
                }
            });
        }
    }

    /**
     * Set the seekbar progress if, and only if, the new progress is different that the current progress.
     * This prevents calling onProgressChanged listeners like those set in
     * {@link #setSeekBarListeners(SeekBar, StartTrackingListener, StopTrackingListener, ProgressListener, Callback2)}
     * which are of no value if only setting based on model state.
     * @param seekBar target to update
     * @param progress new progress determined from a model update
     */
    public static void setProgressIfChanged(SeekBar seekBar, int progress) {
        // Skipping an equal value avoids firing onProgressChanged on listeners for a model update
        // that changes nothing.
        if (progress != seekBar.getProgress()) {
            seekBar.setProgress(progress);
        }
    }
}
