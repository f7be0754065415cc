/*
 * Provider that returns a DisplayDensity from a wrapped DensityModule on each get call, passing
 * the module's result through DensityUtil.checkNotNull. The static helpers give the same result
 * without an instance.
 */
package unnamed;

public final class HdProvider implements Provider2 {
    private final DensityModule source;

    public HdProvider(DensityModule source) {
        this.source = source;
    }

    public static HdProvider create(DensityModule module) {
        return new HdProvider(module);
    }

    public static DisplayDensity provideHd(DensityModule module) {
        return DensityUtil.checkNotNull(module.provideDensity());
    }

    @Override
    public DisplayDensity get() {
        return provideHd(this.source);
    }
}
