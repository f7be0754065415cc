/*
 * Base for an API request that carries a fixed result code; subclasses implement execution and the
 * success, error and result callbacks.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {

    public final int resultCode;

    public ApiCall(int resultCode) {
        this.resultCode    = resultCode;
    }

    static Status statusFromRemoteException(RemoteException e) {
        // Builds the message from the exception's simple class name, a colon and its localized
        // message, then wraps it in a Status with code 19.
        String message = e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        return new Status(19, message);
    }

    public abstract void onExecute(ResponseHolder holder) throws DeadObjectException;

    public abstract void onSuccess(ApiClient client, boolean isUpdated);

    public abstract void onError(Exception exception);

    public abstract void onResult(Status status);

}
