/*
 * Builds a ConfigService on each get call from the context and config factory supplied by two
 * providers. Neither value is cached. newInstance casts its second argument to ProviderFactory2,
 * so passing another type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ConfigServiceFactory implements qw3<ConfigService> {
    private final Provider4<ProviderFactory2> configProvider;
    private final Provider4<Context> contextProvider;

    public ConfigServiceFactory(Provider4<Context> contextProvider, Provider4<ProviderFactory2> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ConfigServiceFactory create(Provider4<Context> contextProvider, Provider4<ProviderFactory2> configProvider) {
        return new ConfigServiceFactory(contextProvider, configProvider);
    }

    public static ConfigService newInstance(Context appContext, Object configFactory) {
        return new ConfigService(appContext, (ProviderFactory2)configFactory);
    }

    @Override
    public ConfigService get() {
        return ConfigServiceFactory.newInstance(this.contextProvider.get(), this.configProvider.get());
    }
}
