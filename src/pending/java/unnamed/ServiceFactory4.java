/*
 * Provider for StoreService that holds three dependency providers and, on each get, pulls one
 * value from each and constructs a new StoreService. create is a static alias for the constructor,
 * and newInstance builds directly from ready values.
 */
package unnamed;

import android.app.Application;

public final class ServiceFactory4 implements Provider5<StoreService> {

    private final Provider4<FileStore> repoProvider;
    private final Provider4<Application> applicationProvider;
    private final Provider4<StoreHelper> helperProvider;

    public ServiceFactory4(Provider4<FileStore> fileStoreProvider, Provider4<Application> appProvider,
            Provider4<StoreHelper> storeHelperProvider) {
        this.repoProvider = fileStoreProvider;
        this.applicationProvider = appProvider;
        this.helperProvider = storeHelperProvider;
    }

    public static ServiceFactory4 create(Provider4<FileStore> fileStoreProvider,
            Provider4<Application> appProvider, Provider4<StoreHelper> storeHelperProvider) {
        return new ServiceFactory4(fileStoreProvider, appProvider, storeHelperProvider);
    }

    public static StoreService newInstance(FileStore fileStore, Application application,
            StoreHelper storeHelper) {
        return new StoreService(fileStore, application, storeHelper);
    }

    @Override
    public StoreService get() {
        // Nothing is cached: every call asks each provider again and returns a distinct
        // StoreService, with arguments in file store, application, helper order.
        return newInstance(this.repoProvider.get(), this.applicationProvider.get(),
                this.helperProvider.get());
    }
}
