/*
 * Runs a Holder either at once on the calling thread or by posting it to a handler on the main
 * looper. The method is synchronized, and the dispatching flag marks a run in progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A class for scheduling arbitrary actions to run on the main thread (potentially synchronously).
 */
class CallbackDispatcher {

  private static final int MSG_CALLBACK = 1;
  private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());

  private boolean dispatching;

  synchronized void dispatch(Holder<?> runner, boolean isRequestFinished) {
    // A finished request, or a dispatch made from inside a running one, is queued instead of run
    // directly, so runners never nest.
    if (dispatching || isRequestFinished) {
      handler.obtainMessage(MSG_CALLBACK, runner).sendToTarget();
    } else {
      dispatching = true;
      runner.run();
      dispatching = false;
    }
  }

  private static final class MessageCallback implements Handler.Callback {
    MessageCallback() {
    }

    @Override
    public boolean handleMessage(Message message) {
      if (message.what == MSG_CALLBACK) {
        Holder<?> runner = (Holder<?>) message.obj;
        runner.run();
        return true;
      }
      return false;
    }
  }
}
