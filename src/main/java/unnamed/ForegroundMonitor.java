package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered listeners, on the main thread, each time the app comes back to the foreground
 * (the process lifecycle starts again).
 */
public final class ForegroundMonitor {

    public interface ForegroundListener {
        void onForeground();
    }

    private static final List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private static boolean observing;

    private ForegroundMonitor() {
    }

    public static void register(final ForegroundListener listener) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (!observing) {
                    observing = true;
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onStart(@NonNull LifecycleOwner owner) {
                            for (ForegroundListener l : new ArrayList<ForegroundListener>(listeners)) {
                                l.onForeground();
                            }
                        }
                    });
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
    }

    public static void unregister(final ForegroundListener listener) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }
}
