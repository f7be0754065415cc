/*
 * Provider of DisplayDensity: each get() fetches the current DisplayMetrics from the injected
 * provider and asks the module to turn them into a DisplayDensity. It then passes the result
 * through DensityUtil.checkNotNull. The static provideMetrics does the same conversion for callers
 * that already hold metrics.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DisplayMetricsProvider implements Provider2 {
   private final ModuleDef module;
   private final Provider4<DisplayMetrics> metricsProvider;

   public DisplayMetricsProvider(ModuleDef module, Provider4<DisplayMetrics> metricsProvider) {
      this.module = module;
      this.metricsProvider = metricsProvider;
   }

   public static DisplayMetricsProvider create(ModuleDef module, Provider4<DisplayMetrics> metricsProvider) {
      return new DisplayMetricsProvider(module, metricsProvider);
   }

   public static DisplayDensity provideMetrics(ModuleDef module, DisplayMetrics metrics) {
      return DensityUtil.checkNotNull(module.provideDisplayDensity(metrics));
   }

   @Override
   public DisplayDensity get() {
      return provideMetrics(this.module, this.metricsProvider.get());
   }
}
