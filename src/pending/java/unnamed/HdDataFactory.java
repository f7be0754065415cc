/*
 * Instance factory that builds a DisplayDensity on each get() call. It pulls the current
 * DisplayMetrics from the provider, asks the module for the matching density and converts that
 * result through DensityUtil. The static provideHdData performs the same conversion without a
 * factory instance.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class HdDataFactory implements InstanceFactory {
  private final ModuleDef module;

  private final InstanceProvider<DisplayMetrics> metricsProvider;

  public HdDataFactory(ModuleDef module,
      InstanceProvider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  /**
   * The metrics are read from the provider on every call, so a new density object is built each
   * time rather than cached.
   */
  @Override
  public DisplayDensity get() {
    return provideHdData(module, metricsProvider.get());
  }

  public static HdDataFactory create(ModuleDef module,
      InstanceProvider<DisplayMetrics> metricsProvider) {
    return new HdDataFactory(module, metricsProvider);
  }

  public static DisplayDensity provideHdData(ModuleDef module,
      DisplayMetrics metrics) {
    return DensityUtil.from(module.densityFor(metrics));
  }
}
