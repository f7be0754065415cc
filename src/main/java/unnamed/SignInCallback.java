/*
 * Binder-style callback that receives a single sign-in result through onResult.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallback extends IInterface {
    void onResult(zak result) throws RemoteException;
}
