/*
 * Sends a font request result to the matching callback method, running that call through the
 * supplied executor rather than on the calling thread. A successful result passes its typeface and
 * a failed one passes its status code.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.Executor;

class FontCallbackDispatcher {
    private final FontCallback callback;
    private final Executor executor;

    FontCallbackDispatcher(FontCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    private void dispatchFailure(int reason) {
        // The anonymous Runnable captures this local and the reason argument.
        final FontCallback localCallback = this.callback;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                localCallback.onFailure(reason);
            }
        });
    }

    private void dispatchSuccess(Typeface typeface) {
        final Typeface typefaceFinal = typeface;
        final FontCallback localCallback = this.callback;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                localCallback.onSuccess(typefaceFinal);
            }
        });
    }

    /**
     * The result must be non-null; the callback runs whenever the executor schedules it, so this
     * method may return before it does.
     */
    void dispatchResult(FontRequestResult result) {
        if (result.isSuccess()) {
            this.dispatchSuccess(result.typeface);
        } else {
            this.dispatchFailure(result.statusCode);
        }

    }
}
