/*
 * Configures a Play services client for telemetry by overriding base-class hooks with fixed
 * values. These are the interface descriptor string, a start string, a constant number, true, and
 * the TelemetryFeatures list. The options are supplied as a Bundle. q turns a binder into a
 * service proxy and reuses a local TelemetryServiceProxy when the binder holds one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c {
    private final TelemetryOptions settingsProvider;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientSettings, TelemetryOptions apiOptions, ConnectedCallback connectedListener, FailedCallback connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectedListener, connectionFailedListener);
        this.settingsProvider = apiOptions;
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String D() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final int l() {
        return 203400000;
    }

    @Override
    protected final boolean G() {
        return true;
    }

    @Override
    protected final IInterface q(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Queries with the same descriptor string that C returns. A local interface of any other
        // type, or none at all, leads to a new TelemetryServiceProxy around the binder.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return iInterfaceQueryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) iInterfaceQueryLocalInterface : new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] t() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    protected final Bundle y() {
        // Converts the options to a Bundle on every call rather than caching one.
        return this.settingsProvider.toBundle();
    }
}
