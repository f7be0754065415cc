package unnamed;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * Single abstract method, so an implementation can be supplied as a lambda.
 */
public interface TelemetrySender {
    /**
     * Sends the given telemetry data.
     */
    Event2<Void> send(TelemetryData telemetryData);
}
