/*
 * Immutable wrapper around one Bounds config, built through the nested Builder. A builder that is
 * never given a config yields a null one, as DEFAULT does.
 */
package unnamed;

public final class Settings2
{
    private static final Settings2 DEFAULT = newBuilder().build();
    private final Bounds config;

    Settings2(Bounds config)
    {
        this.config = config;
    }

    public static Settings2.Builder newBuilder()
    {
        return new Settings2.Builder();
    }

    public static final class Builder
    {
        private Bounds config;

        Builder()
        {
            this.config = null;
        }

        /**
         * Returns the builder so calls can be chained; a later call replaces the earlier value.
         */
        public Settings2.Builder setConfig(Bounds value)
        {
            this.config = value;
            return this;
        }

        public Settings2 build()
        {
            return new Settings2(config);
        }
    }

    public Bounds getConfig()
    {
        return this.config;
    }
}
