package unnamed;

/**
 * A key of a telemetry report's data; getKey is the name the report logs.
 */
public interface ReportKey {

    String getKey();
}
