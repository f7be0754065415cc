/*
 * A RemoteCall that keeps its builder. On execute it fetches the builder's configured call and
 * hands that call the client and result source. The feature array, auto-resolve flag and required
 * count pass to the superclass unchanged.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import java.util.Objects;

final class ForwardingRemoteCall extends RemoteCall {
    final RemoteCall.Builder callback;

    ForwardingRemoteCall(RemoteCall.Builder callback, Feature[] featuresFromCallback, boolean autoResolveMissingFeatures, int requiredFeatureCount) {
        super(featuresFromCallback, autoResolveMissingFeatures, requiredFeatureCount);
        // Throws NullPointerException for a null builder, after the superclass constructor has run
        // but before the field is set.
        Objects.requireNonNull(callback);
        this.callback = callback;
    }

    // Hands the client and result source to the call configured on the builder.
    @Override
    protected final void execute(ApiSpec.Client client, ResultSource resultCallback) throws RemoteException {
        this.callback.getCall().accept(client, resultCallback);
    }
}
