/*
 * Callback for an interactive authorization request, told either the successful result or the
 * request record on failure.
 */
package unnamed;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

public interface AuthListener {
    void onSuccess(AuthResult result);

    void onError(InteractiveRequestRecord requestRecord);
}
