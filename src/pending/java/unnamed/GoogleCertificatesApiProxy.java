/*
 * Client-side binder proxy for the certificates interface named in the constructor. Each method
 * gets a parcel from the base class, writes its arguments in a fixed order and calls transact with
 * its own fixed code. It then reads the result from the returned reply and recycles that reply
 * before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzp;
import com.google.android.gms.common.zzr;
import com.google.android.gms.common.zzt;

public final class GoogleCertificatesApiProxy extends BaseBinderProxy implements CertificatesApi {
	GoogleCertificatesApiProxy(IBinder binder) {
		super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
	}

	@Override
	public final boolean isCertificateAllowed(zzt query, RemoteObjectWrapper wrapper) throws RemoteException {
		Parcel parcel = this.obtainParcel();
		ParcelCodec.writeParcelable(parcel, query);
		ParcelCodec.writeBinderInterface(parcel, wrapper);
		// From here parcel holds the reply, and only the reply is recycled in this method.
		parcel = this.transact(5, parcel);
		boolean allowed = ParcelCodec.readBoolean(parcel);
		parcel.recycle();
		return allowed;
	}

	@Override
	public final zzr getCertificateInfo(zzp request) throws RemoteException {
		Parcel parcel = this.obtainParcel();
		ParcelCodec.writeParcelable(parcel, request);
		parcel = this.transact(6, parcel);
		zzr result = (zzr) ParcelCodec.readParcelable(parcel, zzr.CREATOR);
		parcel.recycle();
		return result;
	}

	@Override
	public final zzr getPackageCertificates(zzp request) throws RemoteException {
		Parcel parcel = this.obtainParcel();
		ParcelCodec.writeParcelable(parcel, request);
		parcel = this.transact(8, parcel);
		zzr result = (zzr) ParcelCodec.readParcelable(parcel, zzr.CREATOR);
		parcel.recycle();
		return result;
	}

	@Override
	public final boolean isGooglePlayServicesValid() throws RemoteException {
		// Takes no arguments, so a freshly obtained parcel is sent unchanged.
		Parcel parcel = this.transact(7, this.obtainParcel());
		boolean valid = ParcelCodec.readBoolean(parcel);
		parcel.recycle();
		return valid;
	}
}
