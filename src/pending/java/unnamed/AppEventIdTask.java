/*
 * Service call that asks the bound event service to generate an event id for the listener. On
 * error the listener gets null instead of an id.
 */
package unnamed;

import android.os.RemoteException;

final class AppEventIdTask extends ServiceCall {
  final EventServiceClient service;
  final EventIdCallback listener;

  AppEventIdTask(EventServiceClient service, EventIdCallback listener) {
    super(service, true);
    this.service = service;
    this.listener = listener;
  }

  @Override
  final void execute() throws RemoteException {
    Checks.requireNonNull(this.service.getService()).generateEventId(this.listener);
  }

  @Override
  protected final void onError() {
    this.listener.onResult(null);
  }
}
