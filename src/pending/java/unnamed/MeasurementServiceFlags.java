/*
 * Defines one boolean flag through FlagFactory from a package name, a flag name and the value
 * true, and reads the flag's current value on each call to isFixStopBundlingBugEnabled.
 */
package unnamed;

public final class MeasurementServiceFlags implements FlagProvider {
    public static final BooleanFlag FIX_STOP_BUNDLING_FLAG = new FlagFactory(FlagPackage.forPackage("com.google.android.gms.measurement")).skipGservices().disableBypass().createFlag("measurement.service.fix_stop_bundling_bug", true);

    @Override
    public final boolean isFixStopBundlingBugEnabled() {
        return ((Boolean) FIX_STOP_BUNDLING_FLAG.get()).booleanValue();
    }
}
