/*
 * Binder IPC contract for two calls, getAccount and getToken, which both send a Bundle, a name and
 * a string array and get a Bundle back. Stub.asInterface returns the local implementation when the
 * binder is in this process. Otherwise it wraps the binder in a Proxy that writes the arguments
 * into a Parcel, transacts with code 1 or 2 and reads the reply. If the remote side does not
 * handle the transaction and a static default implementation has been set, the Proxy hands the
 * call to that implementation instead.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthorizationServiceInterface extends IInterface {
  Bundle getAccount(Bundle bundle, String name, String[] values) throws RemoteException;

  Bundle getToken(Bundle bundle, String name, String[] values) throws RemoteException;

  public abstract static class Stub extends Binder implements AuthorizationServiceInterface {
    public static AuthorizationServiceInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        // queryLocalInterface is non-null only for a binder in this process registered under this
        // descriptor; any other binder, including a remote one, is wrapped in a Proxy.
        IInterface iin = obj.queryLocalInterface("com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface");
        return (AuthorizationServiceInterface)(iin != null && iin instanceof AuthorizationServiceInterface ? (AuthorizationServiceInterface)iin : new AuthorizationServiceInterface.Stub.Proxy(obj));
      }
    }

    public static AuthorizationServiceInterface getDefaultImpl() {
      return AuthorizationServiceInterface.Stub.Proxy.defaultImpl;
    }

    private static class Proxy implements AuthorizationServiceInterface {
      /**
       * Static and shared by every Proxy; it stays null unless assigned, and then failed
       * transactions surface as the reply's contents.
       */
      public static AuthorizationServiceInterface defaultImpl;
      private IBinder mRemote;

      Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public Bundle getAccount(Bundle bundle, String name, String[] values) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        Bundle _result;
        try {
          // The descriptor token must match what the receiving stub checks before it reads any
          // arguments.
          _data.writeInterfaceToken("com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface");
          // A 1 or 0 flag comes before the bundle, so the receiver knows whether a bundle follows;
          // a null bundle writes only the 0.
          if (bundle != null) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // The receiver reads arguments in this exact order, so reordering these writes breaks
          // the call.
          _data.writeString(name);
          _data.writeStringArray(values);
          // transact returns false when the remote does not handle code 1. Only then, and only
          // with a default implementation set, is the reply skipped.
          if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
            // Rethrows any exception the remote side wrote into the reply, before the result flag
            // is read.
            _reply.readException();
            // The reply uses the same 1/0 flag as the request: 0 means a null Bundle came back.
            if (_reply.readInt() != 0) {
              _result = (Bundle)Bundle.CREATOR.createFromParcel(_reply);
            } else {
              _result = null;
            }

            return _result;
          }

          _result = Stub.getDefaultImpl().getAccount(bundle, name, values);
        } finally {
          // Runs on every path, including the early return, so both pooled parcels go back to the
          // pool.
          _reply.recycle();
          _data.recycle();
        }

        return _result;
      }

      public Bundle getToken(Bundle bundle, String name, String[] values) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        Bundle _result;
        try {
          _data.writeInterfaceToken("com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface");
          if (bundle != null) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          _data.writeString(name);
          _data.writeStringArray(values);
          // Same parcel layout as getAccount, but with transaction code 2.
          if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
            _reply.readException();
            if (_reply.readInt() != 0) {
              _result = (Bundle)Bundle.CREATOR.createFromParcel(_reply);
            } else {
              _result = null;
            }

            return _result;
          }

          _result = Stub.getDefaultImpl().getToken(bundle, name, values);
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return _result;
      }
    }
  }
}
