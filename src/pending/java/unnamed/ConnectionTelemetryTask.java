/*
 * Records how a gms API call ended and sends that record through ApiClient as a MethodInvocation.
 * createIfEnabled decides, when the call starts, whether a task is made at all and whether start
 * times are captured. onComplete runs when the call's Event2 completes: it re-reads the same
 * telemetry configuration, maps the outcome to codes, and sends the record with batching
 * parameters. A start time of zero is the shared signal that timing must not be reported.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

final class ConnectionTelemetryTask implements Disposable2 {
   private final ApiClient client;
   private final int clientId;
   private final ClientKey apiKey;
   /**
    * Both timestamps are zero when createIfEnabled chose not to time the call. onComplete tests
    * startTimeMillis > 0 to detect that.
    */
   private final long startTimeMillis;
   private final long startElapsedRealtime;

   ConnectionTelemetryTask(ApiClient client, int clientId, ClientKey apiKey, long startTimeMillis, long startElapsedRealtime, String ignored, String packageName) {
      this.client = client;
      this.clientId = clientId;
      this.apiKey = apiKey;
      this.startTimeMillis = startTimeMillis;
      this.startElapsedRealtime = startElapsedRealtime;
   }

   /**
    * Returns null, meaning no telemetry, in four cases: the client is disabled; root settings
    * exist and s0() is false; the registered client is not a b; or getConnectionConfig rejects the
    * call. With no root settings, timing is on by default.
    */
   static ConnectionTelemetryTask createIfEnabled(ApiClient apiClient, int clientId, ClientKey key) {
      if (!apiClient.isEnabled()) {
         return null;
      } else {
         RootTelemetryConfiguration telemetrySettings = TelemetryConfigHolder.getInstance().getConfig();
         boolean canRunTelemetry;
         if (telemetrySettings != null) {
            if (!telemetrySettings.s0()) {
               return null;
            }

            canRunTelemetry = telemetrySettings.F0();
            ResponseHolder apiEntry = apiClient.getHolder(key);
            if (apiEntry != null) {
               if (!(apiEntry.getClient() instanceof com.google.android.gms.common.internal.b)) {
                  return null;
               }

               com.google.android.gms.common.internal.b settings = (com.google.android.gms.common.internal.b)apiEntry.getClient();
               if (settings.H() && !settings.b()) {
                  ConnectionTelemetryConfiguration config = getConnectionConfig(apiEntry, settings, clientId);
                  if (config == null) {
                     return null;
                  }

                  apiEntry.reset();
                  canRunTelemetry = config.K0();
               }
            }
         } else {
            canRunTelemetry = true;
         }

         return new ConnectionTelemetryTask(apiClient, clientId, key, canRunTelemetry ? System.currentTimeMillis() : 0L, canRunTelemetry ? SystemClock.elapsedRealtime() : 0L, null, null);
      }
   }

   /**
    * The allow list from k0() wins when it is present, and the exclude list from s0() is consulted
    * only when it is absent. Example: an allow list of {1, 3} with clientId 2 gives null, and no
    * allow list with an exclude list of {2} and clientId 2 also gives null. A passing config is
    * returned only while the holder's call count is below d0().
    */
   private static ConnectionTelemetryConfiguration getConnectionConfig(ResponseHolder apiEntry, com.google.android.gms.common.internal.b settings, int clientId) {
      ConnectionTelemetryConfiguration config = settings.F();
      if (config == null || !config.F0()) {
         return null;
      } else {
         int[] allows = config.k0();
         if (allows == null) {
            int[] excludes = config.s0();
            if (excludes != null && IntArrays.contains(excludes, clientId)) {
               return null;
            }
         } else if (!IntArrays.contains(allows, clientId)) {
            return null;
         }

         return apiEntry.getCallCount() < config.d0() ? config : null;
      }
   }

   @Override
   public final void onComplete(Event2 event) {
      // Does nothing if, by completion time, the client is disabled, the root settings have s0()
      // false, or the client is not a b.
      ApiClient client = this.client;
      if (client.isEnabled()) {
         RootTelemetryConfiguration telemetrySettings = TelemetryConfigHolder.getInstance().getConfig();
         if (telemetrySettings == null || telemetrySettings.s0()) {
            ResponseHolder apiEntry = client.getHolder(this.apiKey);
            if (apiEntry != null && apiEntry.getClient() instanceof com.google.android.gms.common.internal.b) {
               com.google.android.gms.common.internal.b settings = (com.google.android.gms.common.internal.b)apiEntry.getClient();
               long startTime = this.startTimeMillis;
               boolean recordTiming = startTime > 0L;
               int clientVersion = settings.x();
               int configVersion;
               int batchPeriodMillis;
               int maxInBatch;
               if (telemetrySettings != null) {
                  recordTiming &= telemetrySettings.F0();
                  batchPeriodMillis = telemetrySettings.d0();
                  maxInBatch = telemetrySettings.k0();
                  configVersion = telemetrySettings.K0();
                  if (settings.H() && !settings.b()) {
                     ConnectionTelemetryConfiguration config = getConnectionConfig(apiEntry, settings, this.clientId);
                     if (config == null) {
                        return;
                     }

                     // The connection config overrides the timing choice and the batch size, but
                     // not the batch period or the version.
                     recordTiming = config.K0() && startTime > 0L;
                     maxInBatch = config.d0();
                  }
               } else {
                  // Without root settings, these fixed values go to client.send in place of the
                  // ones read from the settings.
                  configVersion = 0;
                  maxInBatch = 100;
                  batchPeriodMillis = 5000;
               }

               int statusCode;
               int connectionResultCode;
               // Outcome codes: success gives 0/0; cancellation gives 100/-1; a StatusException
               // gives the Status's k0() code and its ConnectionResult's d0() code, or -1 if there
               // is none; any other failure gives 101/-1.
               if (event.isSuccess()) {
                  statusCode = 0;
                  connectionResultCode = 0;
               } else if (event.isCanceled()) {
                  connectionResultCode = -1;
                  statusCode = 100;
               } else {
                  Exception exception = event.getException();
                  if (exception instanceof StatusException) {
                     Status status = ((StatusException)exception).getStatus();
                     statusCode = status.k0();
                     ConnectionResult connectionResult = status.d0();
                     if (connectionResult != null) {
                        connectionResultCode = connectionResult.d0();
                     } else {
                        connectionResultCode = -1;
                     }
                  } else {
                     statusCode = 101;
                     connectionResultCode = -1;
                  }
               }

               int elapsedMillis = -1;
               long endTimeMillis;
               if (recordTiming) {
                  long startElapsedRealtime = this.startElapsedRealtime;
                  endTimeMillis = System.currentTimeMillis();
                  // Elapsed time comes from the monotonic clock captured at creation, so
                  // wall-clock changes do not affect it. It is truncated to int and stays -1 when
                  // the call is not timed.
                  elapsedMillis = (int)(SystemClock.elapsedRealtime() - startElapsedRealtime);
               } else {
                  // Zeroing startTime makes the record report neither a start time nor an end
                  // time.
                  startTime = 0L;
                  endTimeMillis = 0L;
               }

               client.send(new MethodInvocation(this.clientId, statusCode, connectionResultCode, startTime, endTimeMillis, null, null, clientVersion, elapsedMillis), configVersion, batchPeriodMillis, maxInBatch);
            }
         }
      }
   }
}
