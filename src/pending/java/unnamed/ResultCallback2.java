/*
 * A Callbacks.Callback that receives CallbackResult values and a separate finished signal.
 */
package unnamed;

public interface ResultCallback2 extends Callbacks.Callback {
    void onFinished();

    void onResult(CallbackResult result);
}
