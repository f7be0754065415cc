package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Process-wide shutdown flag plus a registry of listeners told when the app stops.
 */
public class AppShutdown {
   public static volatile boolean shuttingDown;
   private static final ArrayList<AppShutdown.ShutdownListener> listeners = new ArrayList<>();

   public static void clearListeners() {
      synchronized(listeners) {
         listeners.clear();
      }
   }

   public static void notifyListeners() {
      // Listeners are called on a copy, outside the lock
      ArrayList<AppShutdown.ShutdownListener> snapshot;
      synchronized(listeners) {
         snapshot = new ArrayList<>(listeners);
      }

      // Because this walks a snapshot, listeners added or removed during the loop don't change who
      // is called this round.
      for (AppShutdown.ShutdownListener listener : snapshot) {
         listener.onShutdown();
      }

   }

   public static void addListener(AppShutdown.ShutdownListener listener) {
      synchronized(listeners) {
         if (!listeners.contains(listener)) {
            // Duplicates, judged by equals, are ignored. New listeners go to the front, so the
            // latest added is notified first.
            listeners.add(0, listener);
         }
      }
   }

   public static void shutdown(String source) {
      // The flag is set before listeners run, so code polling it sees shutdown before any listener
      // is called.
      shuttingDown = true;
      ShutdownWatcher.onUiResume();
      Logger4.logCrashlytics("Shutdown", String.format(Locale.US, "Stopping app from %s", source));
      Logger4.info("Shutdown", String.format(Locale.US, "Stopping app from %s", source));
      // Listeners run later on the UI thread, not inside this call.
      UiThread.post(new Runnable() {
         @Override
         public void run() {
            AppShutdown.notifyListeners();
         }
      });
   }

   public static void removeListener(AppShutdown.ShutdownListener listener) {
      synchronized(listeners) {
         listeners.remove(listener);
      }
   }

   public interface ShutdownListener {
      void onShutdown();
   }
}
