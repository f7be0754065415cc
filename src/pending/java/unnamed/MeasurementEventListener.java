/*
 * Binder interface with one callback that receives an event object and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzoq;

public interface MeasurementEventListener extends IInterface
{
    void onEvent(final zzoq p0) throws RemoteException;
}
