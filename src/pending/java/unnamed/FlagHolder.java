/*
 * Provider of FlagValues backed by DefaultFlagValues through Providers.of. A single static
 * instance, created when the class loads, lets isEnabled read the flag statically.
 */
package unnamed;

public final class FlagHolder implements Provider
{
    private final Provider provider;

    public static boolean isEnabled()
    {
        return FlagHolder.INSTANCE.get().isEnabled();
    }

    public FlagHolder() {
        this.provider = Providers.of(new DefaultFlagValues());
    }

    @Override
    public final FlagValues get()
    {
        return (FlagValues)this.provider.get();
    }

    private static final FlagHolder INSTANCE;
    static {
        INSTANCE = new FlagHolder();
    }
}
