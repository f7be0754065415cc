/*
 * Hands an experiment payload to the analytics integration on the given executor, so activate
 * returns without waiting. The payload's ids, trigger event, start time, trigger timeout and time
 * to live are copied into an ExperimentInfo, and an ExperimentException is logged rather than
 * thrown.
 */
package unnamed;

import com.google.firebase.inappmessaging.ExperimentPayloadProto$ExperimentPayload;

import java.util.Date;
import java.util.concurrent.Executor;

public class ExperimentActivator {
  private final AbtIntegration analytics;
  Executor executor;

  public ExperimentActivator(AbtIntegration analytics, Executor executor) {
    this.analytics = analytics;
    this.executor = executor;
  }

  @SuppressWarnings("FutureReturnValueIgnored")
  void activate(ExperimentPayloadProto$ExperimentPayload payload) {
    executor.execute(
        () -> {
          try {
            Logger3.debug("Updating active experiment: " + payload.toString());
            // Only the start time is wrapped as a Date; both durations are passed on as raw
            // milliseconds.
            analytics.setActiveExperiment(
                new ExperimentInfo(
                    payload.getExperimentId(),
                    payload.getVariantId(),
                    payload.getTriggerEvent(),
                    new Date(payload.getExperimentStartTimeMillis()),
                    payload.getTriggerTimeoutMillis(),
                    payload.getTimeToLiveMillis()));

          } catch (ExperimentException aex) {
            Logger3.error(
                "Unable to set experiment as active with ABT, missing analytics?\n"
                    + aex.getMessage());
          }
        });
  }
}
