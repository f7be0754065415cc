/*
 * Provider that builds a string holder from the Application. get() takes the Application from the
 * injected provider on each call and passes it to the module through provideString(), which
 * requires that a value is provided.
 */
package unnamed;

import android.app.Application;

public final class ApplicationStringProvider implements Provider5<ValueHolder<String>> {
    private final ApplicationValueModule module;
    private final Provider4<Application> applicationProvider;

    public ApplicationStringProvider(ApplicationValueModule module, Provider4<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationStringProvider create(ApplicationValueModule module, Provider4<Application> applicationProvider) {
        return new ApplicationStringProvider(module, applicationProvider);
    }

    public static ValueHolder<String> provideString(ApplicationValueModule module, Application application) {
        return ProvidesUtil.requireProvided(module.provide(application));
    }

    @Override
    public ValueHolder<String> get() {
        // Each call asks the module for a new value; nothing is cached here.
        return provideString(module, applicationProvider.get());
    }
}
