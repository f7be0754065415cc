/*
 * Base for Binder client proxies: subclasses take a request parcel already carrying the interface
 * token, fill it, and pass it to transact, which sends it and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected RemoteServiceProxy(IBinder iBinder, String descriptor) {
    remote = iBinder;
    // Every request is tagged with this interface token.
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken(descriptor);
    return obtain;
  }

  /**
   * data is recycled in every case, so callers must not use it afterwards; the caller must recycle
   * the returned reply, which is recycled here only when a RuntimeException escapes, including one
   * rethrown by readException.
   */
  protected final Parcel transact(int transactionId, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(transactionId, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
