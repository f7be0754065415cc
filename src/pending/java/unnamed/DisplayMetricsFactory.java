/*
 * Provider of ScreenSettings: each get() pulls the current DisplayMetrics from the injected
 * provider and has the module build the settings, with the result passed through
 * RevisionUtil.checkNotNull. The static provideScreenSettings holds that step, so it can be called
 * directly with explicit arguments.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DisplayMetricsFactory implements Provider2<ScreenSettings> {
    private final ModuleDef module;

    private final Provider4<DisplayMetrics> displayMetricsProvider;

    public DisplayMetricsFactory(
            ModuleDef module,
            Provider4<DisplayMetrics> displayMetricsProvider) {
        this.module = module;
        this.displayMetricsProvider = displayMetricsProvider;
    }

    public static DisplayMetricsFactory create(
            ModuleDef module,
            Provider4<DisplayMetrics> displayMetricsProvider) {
        return new DisplayMetricsFactory(module, displayMetricsProvider);
    }

    public static ScreenSettings provideScreenSettings(
            ModuleDef module,
            DisplayMetrics displayMetrics) {
        return RevisionUtil.checkNotNull(module.createScreenSettings(displayMetrics));
    }

    @Override
    public ScreenSettings get() {
        return provideScreenSettings(module, displayMetricsProvider.get());
    }
}
