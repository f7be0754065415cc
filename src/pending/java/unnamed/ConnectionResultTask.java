/*
 * When run, handles one connection result for a ServiceConnectionHandler. It looks up the
 * handler's client by API key and does nothing if it is gone. When result.K0() is true it marks
 * the handler connected, then either starts sign-in or fetches the remote service with the
 * client's scopes; a SecurityException there disconnects and reports a new failure result.
 * Otherwise the result goes to the client's onConnectionFailed.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

final class ConnectionResultTask implements Runnable {
    final ConnectionResult result;
    final ServiceConnectionHandler manager;
    ConnectionResultTask(ServiceConnectionHandler manager, ConnectionResult result) {
        this.result = result;
        // Only manager is checked; a null result fails later, when run calls K0.
        Objects.requireNonNull(manager);
        this.manager = manager;
    }

    @Override
    public final void run() {
        ServiceConnectionHandler manager = this.manager;
        // The client is looked up at run time, so one removed after this task was made turns it
        // into a no-op.
        ManagedApiClient client = (ManagedApiClient) manager.apiManager.getClients().get(manager.getApiKey());
        if (client == null) {
            return;
        }

        if (result.K0()) {
            manager.setConnected(true);
            if (manager.getClient().requiresSignIn()) {
                manager.signIn();
                return;
            } else {
                try {
                    manager.getClient().getRemoteService(null, manager.getClient().getScopes());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    manager.getClient().disconnect("Failed to get service from broker.");
                    client.onConnectionFailed(new ConnectionResult(10), null);
                }
                return;
            }
        }
        client.onConnectionFailed(result, null);
    }
}
