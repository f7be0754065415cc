/*
 * Callback interface that delivers result Bundles. Both methods declare RemoteException because
 * the type extends IInterface for cross-process calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {

   void onResult(Bundle bundle) throws RemoteException;

   void onSuccess(Bundle bundle) throws RemoteException;
}
