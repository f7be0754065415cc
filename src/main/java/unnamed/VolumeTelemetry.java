package unnamed;

/**
 * Records the context of a volume change that reached the top of the scale, for crash reports
 * (the TelemetryContexts keys): from the player wrapper with the size of the jump, or from a place
 * in the UI with whether the user made it.
 */
public final class VolumeTelemetry {

    private VolumeTelemetry() {
    }

    public static void record(TelemetryContexts.VolumeContext context, int jump) {
        TelemetryContexts.setWrapperContext(context);
        TelemetryContexts.setVolumeJump(jump);
    }

    public static void record(TelemetryContexts.VolumeContext2 context, boolean byUser) {
        TelemetryContexts.setVolumeContext(context);
        TelemetryContexts.setVolumeByUser(byUser);
    }
}
