/*
 * Provider that builds a DisplayDensity by handing the metrics from its DisplayMetrics provider to
 * the module's provideDisplayDensity and checking the result with DensityUtil.checkNotNull. The
 * metrics provider is queried on every get call; create is a static shortcut for the constructor.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DisplayScaleFactory implements Provider2 {
  private final ModuleDef module;

  private final Provider4<DisplayMetrics> metricsProvider;

  public DisplayScaleFactory(ModuleDef module,
      Provider4<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public DisplayDensity get() {
    return provideScaledDimension(module, metricsProvider.get());
  }

  public static DisplayScaleFactory create(ModuleDef module,
      Provider4<DisplayMetrics> metricsProvider) {
    return new DisplayScaleFactory(module, metricsProvider);
  }

  public static DisplayDensity provideScaledDimension(ModuleDef instance,
      DisplayMetrics displayMetrics) {
    return DensityUtil.checkNotNull(instance.provideDisplayDensity(displayMetrics));
  }
}
