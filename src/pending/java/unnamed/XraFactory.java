/*
 * Provider-style factory that produces a new SettingsHolder2 on each get from two separate
 * Settings4 providers. The first provider supplies the settings argument and the second supplies
 * the config argument, so swapping them at construction swaps what the holder receives.
 */
package unnamed;

public final class XraFactory implements TypedConsumer<SettingsHolder2> {
    private final Provider4<Settings4> settingsProvider;

    private final Provider4<Settings4> configProvider;

    public XraFactory(Provider4<Settings4> settingsProvider, Provider4<Settings4> configProvider) {
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static XraFactory create(Provider4<Settings4> settingsProvider, Provider4<Settings4> configProvider) {
        return new XraFactory(settingsProvider, configProvider);
    }

    public static SettingsHolder2 newInstance(Settings4 settings, Settings4 config) {
        return new SettingsHolder2(settings, config);
    }

    @Override
    public SettingsHolder2 get() {
        // Java evaluates arguments left to right, so the settings provider is called before the
        // config provider.
        return newInstance(this.settingsProvider.get(), this.configProvider.get());
    }
}
