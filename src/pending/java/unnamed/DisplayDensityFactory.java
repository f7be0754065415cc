/*
 * Provider that builds a DisplayDensity by asking a ModuleDef for it, using DisplayMetrics from
 * another provider.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DisplayDensityFactory implements Provider2 {
    private final Provider4<DisplayMetrics> metricsProvider;
    private final ModuleDef module;

    public DisplayDensityFactory(ModuleDef androidModule, Provider4<DisplayMetrics> metricsProvider) {
        this.module = androidModule;
        this.metricsProvider = metricsProvider;
    }

    public static DisplayDensityFactory create(ModuleDef androidModule, Provider4<DisplayMetrics> metricsProvider) {
        // Static factory equivalent to the constructor.
        return new DisplayDensityFactory(androidModule, metricsProvider);
    }

    public static DisplayDensity provideScreenConfig(ModuleDef androidModule, DisplayMetrics displayMetrics) {
        // The module's result passes through DensityUtil.checkNotNull before being returned.
        return DensityUtil.checkNotNull(androidModule.provideDisplayDensity(displayMetrics));
    }

    @Override
    public DisplayDensity get() {
        // Nothing is cached: each get fetches the metrics again and asks the module for a new
        // result.
        return provideScreenConfig(this.module, this.metricsProvider.get());
    }
}
