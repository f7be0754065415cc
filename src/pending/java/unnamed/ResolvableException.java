/*
 * An exception that carries a ConnectionResult. The constructor calls Checks.checkArgument on
 * result.F0() with an error message before it stores the result.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableException extends Exception {
    public final ConnectionResult connectionResult;

    public ResolvableException(ConnectionResult result) {
        Checks.checkArgument(result.F0(), "ResolvableConnectionException can only be created with a connection result containing a resolution.");
        this.connectionResult = result;
    }
}
