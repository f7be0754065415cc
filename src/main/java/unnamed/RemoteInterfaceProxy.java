/*
 * Base for hand-written Binder client proxies. A subclass gets a request parcel stamped with the
 * interface descriptor from newRequestParcel, writes its arguments, and sends the parcel through
 * one of the three transact helpers. Each helper recycles the request parcel itself.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
   private final String descriptor;
   private final IBinder remote;

   protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   /**
    * Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the remote side and no
    * reply parcel is used.
    */
   protected final void transactOneway(int code, Parcel data) throws RemoteException {
      try {
         this.remote.transact(code, data, (Parcel)null, 1);
      } finally {
         data.recycle();
      }

   }

   public final IBinder asBinder() {
      return this.remote;
   }

   protected final Parcel newRequestParcel() {
      Parcel p = Parcel.obtain();
      p.writeInterfaceToken(this.descriptor);
      return p;
   }

   /**
    * The caller owns the returned reply and must recycle it after reading. readException rethrows
    * any exception that the remote side wrote into the reply.
    */
   protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   protected final void transactVoid(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }
}
