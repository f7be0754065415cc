/*
 * Asks the measurement service for its cached app instance id, which the service reports through
 * the callback; if the task fails, the callback receives null instead.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Objects;

final class AppInstanceIdTask extends MeasurementTask {
    final ServiceCallback callback;

    final MeasurementClient connection;

    AppInstanceIdTask(MeasurementClient connection, ServiceCallback callback) {
        this.callback = callback;
        Objects.requireNonNull(connection);
        this.connection = connection;
        super(connection, true);
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull makes execution fail when no service is connected.
        Checks.checkNotNull(connection.getService()).getCachedAppInstanceId(callback);
    }

    @Override
    protected final void onFailure() {
        // Gives the callback a null result so a caller waiting on it still gets an answer.
        callback.onResult(null);
    }
}
