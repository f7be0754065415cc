/*
 * Binder contract with one call that hands over a restrictions callback. The Stub side attaches
 * itself under DESCRIPTOR and turns incoming transactions into calls: one code returns the
 * descriptor, code 1 reads a binder and calls setRestrictions, and other codes go to Binder's
 * default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {
    /**
     * Written with '$' separators and turned into the dotted descriptor name by replace when the
     * interface is initialized.
     */
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    void setRestrictions(UnusedAppRestrictionsCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements UnusedAppRestrictionsService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }
        public Stub() {
            // Attaching the interface lets a caller in the same process get this object directly
            // instead of a proxy.
            attachInterface(this, UnusedAppRestrictionsService.DESCRIPTOR);
        }
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = UnusedAppRestrictionsService.DESCRIPTOR;
            // Codes in the user transaction range must start with this descriptor, and
            // enforceInterface throws if the data does not match.
            if (i >= 1 && i <= 16777215) {
                data.enforceInterface(str);
            }
            // This code just writes the descriptor into the reply.
            if (i == 1598968902) {
                reply.writeString(str);
                return true;
            } else if (i == 1) {
                // The callback binder is turned into a callback, and nothing is written to the
                // reply.
                setRestrictions(UnusedAppRestrictionsCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            } else {
                // Unknown codes go to Binder's default handling.
                return super.onTransact(i, data, reply, flags);
            }
        }
    }
}
