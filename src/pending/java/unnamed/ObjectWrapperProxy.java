/*
 * Binder proxy that passes the IObjectWrapper interface descriptor string to its base proxy
 * together with the binder.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends RemoteBinderProxy implements ObjectWrapperInterface {
   ObjectWrapperProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
   }
}
