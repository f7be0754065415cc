/*
 * Declares a BooleanFlag built in the measurement package with the name
 * measurement.collection.service.update_with_analytics_fix and false. a() returns its d() value
 * cast to Boolean and unboxed.
 */
package unnamed;

public final class AnalyticsFixFlags implements FlagSupplier {
    public static final BooleanFlag updateWithAnalyticsFixFlag = (new FlagFactory(FlagPackage.a("com.google.android.gms.measurement"))).a().b().d("measurement.collection.service.update_with_analytics_fix", false);

    @Override
    public final boolean a() {
        return ((Boolean)updateWithAnalyticsFixFlag.d()).booleanValue();
    }
}
