/*
 * Decodes incoming binder transactions for the app-update callback interface named in the
 * descriptor and passes each one's Bundle to one of two abstract handlers. Codes 2 and 3 each read
 * one typed Bundle and check that no unread data remains before calling their handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppUpdateServiceCallbackStub extends BinderStub implements AppUpdateServiceCallback {
	public AppUpdateServiceCallbackStub() {
		super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
	}
	
    @Override
    protected final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n == 2) {
            final Bundle bundle = (Bundle)ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            this.onBundleReceivedCode2(bundle);
            return true;
        }
        // Any other code returns false, so the binder base class can handle the transaction or
        // reject it.
        if (n != 3) {
            return false;
        }
        final Bundle bundle = (Bundle)ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        this.onBundleReceivedCode3(bundle);
        return true;
    }
}
