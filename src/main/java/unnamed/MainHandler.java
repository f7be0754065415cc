/*
 * Handler subclass whose constructors pass the looper, and optionally a callback, straight to
 * Handler; it also stores the main looper in a field.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
   private final Looper mainLooper = Looper.getMainLooper();

   public MainHandler(Looper looper) {
      super(looper);
   }

   public MainHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
   }
}
