/*
 * Runs subclass work at lowered priority: the final run sets the calling thread to background
 * priority before calling runInBackground, and nothing here restores the priority afterwards.
 */
package unnamed;

import android.os.Process;

public abstract class PriorityRunnable implements Runnable {
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runInBackground();
    }

    protected abstract void runInBackground();
}
