/*
 * Handles the bundle a service returns for an install request. After the superclass has processed
 * it, the code reads a result code and reports to the stored callback either an InstallException
 * with that code or a result built from the owner, bundle and session id.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Internal callback to be passed when requesting an install
 * from a service call.
 */
final class InstallRequestCallback extends UpdateCallbackHandler {

  final UpdateManager owner;

  private final String sessionId;

  InstallRequestCallback(final UpdateManager owner, final ListenerKey callback,
      final String sessionId) {

    super(owner, new TaggedLogger("OnRequestInstallCallback"), callback);

    this.owner = owner;
    this.sessionId = sessionId;
  }

  @Override
  public final void onBundleReceivedCode2(final Bundle bundle) throws RemoteException {

    super.onBundleReceivedCode2(bundle);

    final int resultCode = UpdateManager.getResultCode(bundle);
    final ListenerKey callback = this.callback;

    // Any nonzero code, of either sign, is a failure; only 0 succeeds.
    if (resultCode != 0) {
      callback.onFailure(new InstallException(UpdateManager.getResultCode(bundle)));
    } else {
      callback.onSuccess(UpdateManager.buildResult(owner, bundle,sessionId));
    }
  }
}
