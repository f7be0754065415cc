/*
 * Listener that turns incoming events into a Bundle for the analytics service. onEvent drops
 * events with a null origin or a name that EventNameValidator rejects. Otherwise it packs the
 * name, timestamp and params and dispatches the bundle with code 3.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

final class EventForwarder implements EventSource.Listener {

   final AnalyticsService analyticsService;


   public EventForwarder(AnalyticsService analyticsService) {
      // Fails at construction on null, so onEvent never needs to check the service.
      Objects.requireNonNull(analyticsService);
      this.analyticsService = analyticsService;
   }

   @Override
   public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
      if(origin != null && EventNameValidator.isValid(name)) {
         Bundle event = new Bundle();
         event.putString("name", name);
         event.putLong("timestampInMillis", timestampMillis);
         event.putBundle("params", params);
         this.analyticsService.getDispatcher().dispatch(3, event);
      }
   }
}
