/*
 * Tries to resolve one failed connection for the host, and only while the host is started. It
 * takes the first route that applies. It starts the result's own resolution activity with request
 * code 1, or lets the availability object handle an error it has a resolution intent for with code
 * 2. In the updating case it shows a dialog and registers a ServiceUpdateCallback with it;
 * otherwise it reports the error to the host as unresolved.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiActivity;

import java.util.Objects;

final class ErrorResolutionTask implements Runnable {
    final ConnectionErrorResolver host;
    private final FailedConnection result;

    ErrorResolutionTask(ConnectionErrorResolver host, FailedConnection result) {
        Objects.requireNonNull(host);
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        ConnectionErrorResolver host = this.host;
        // When the host is not started the task does nothing, so the failure is neither resolved
        // nor reported.
        if (host.started) {
            FailedConnection result = this.result;
            ConnectionResult connectionResult = result.getConnectionResult();
            if (connectionResult.hasResolution()) {
                host.fragment.startActivityForResult(GoogleApiActivity.a(host.getActivity(),
                        Checks.checkNotNull(connectionResult.getResolution()), result.getClientId(), false), 1);
                return;
            }
            Activity activity = host.getActivity();
            int errorCode = connectionResult.getErrorCode();
            GoogleApiAvailability apiAvailability = host.apiAvailability;
            if (apiAvailability.getErrorResolutionIntent(activity, errorCode, null) != null) {
                apiAvailability.r(host.getActivity(), host.fragment, connectionResult.getErrorCode(), 2, host);
                return;
            }
            // 18: the service is currently updating
            if (connectionResult.getErrorCode() == 18) {
                final Dialog dialog = apiAvailability.u(host.getActivity(), host);
                apiAvailability.v(host.getActivity().getApplicationContext(), new ServiceUpdateCallback(this, dialog));
                return;
            }
            host.onErrorUnresolved(connectionResult, result.getClientId());
        }
    }
}
