/*
 * Binder callback for one update request. On either of the two handled replies, it removes its
 * ListenerKey from the host's service connection and logs a reply-specific message.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

class UpdateCallbackHandler extends AppUpdateServiceCallbackStub
{
    final UpdateManager host;
    final UpdateLogger logger;
    final ListenerKey callback;

    UpdateCallbackHandler(UpdateManager host, UpdateLogger logger, ListenerKey callback)
    {
        this.host = host;
        this.logger = logger;
        this.callback = callback;
    }

    @Override
    public void onBundleReceivedCode3(Bundle extras) throws RemoteException
    {
        // The bundle contents are not read; the reply's arrival alone drops the callback before
        // logging.
        host.serviceConnection.removeCallback(callback);
        logger.info("onCompleteUpdate");
    }

    @Override
    public void onBundleReceivedCode2(Bundle extras) throws RemoteException
    {
        host.serviceConnection.removeCallback(callback);
        logger.info("onRequestInfo");
    }
}
