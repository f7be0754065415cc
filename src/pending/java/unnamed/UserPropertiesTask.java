/*
 * A ClientTask whose execute asks the client's service for the user properties of packageName and
 * userName. It passes forceRefresh and the BundleReceiver that gets the result, and first runs
 * getService through Checks.checkNotNull. When the task fails, onFailure sends null to the same
 * receiver, so a waiting caller still gets an answer.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Objects;

final class UserPropertiesTask extends ClientTask {
   final String packageName;
   final BundleReceiver callback;
   final boolean forceRefresh;
   final MeasurementClient handle;
   final String userName;

   UserPropertiesTask(MeasurementClient client, String packageName, String userName, boolean forceRefresh, BundleReceiver callback) {
      super(client, true);
      this.packageName = packageName;
      this.userName = userName;
      this.forceRefresh = forceRefresh;
      this.callback = callback;
      Objects.requireNonNull(client);
      this.handle = client;
   }

   @Override
   final void execute() throws RemoteException {
      Checks.checkNotNull(this.handle.getService()).getUserProperties(this.packageName, this.userName, this.forceRefresh, this.callback);
   }

   @Override
   protected final void onFailure() {
      this.callback.send(null);
   }
}
