/*
 * Callback contract that reports either a successful auth with a service interface or an
 * AuthError.
 */
package unnamed;

import android.os.IInterface;

import com.amazon.identity.auth.device.AuthError;

public interface AuthCallback {

   void onAuthSuccess(IInterface service);

   void onError(AuthError error);
}
