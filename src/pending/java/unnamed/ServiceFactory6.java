/*
 * Provider-style factory for ManagedService that holds five providers: client, config, storage,
 * cache and monitor. get reads each provider once and passes the results to newInstance, which
 * builds a new ManagedService; create is the static way to build the factory itself.
 */
package unnamed;

/**
 * Creates a {@link ManagedService} from its provided dependencies.
 */
public final class ServiceFactory6 implements TypedConsumer<ManagedService> {
  private final Provider4<ServiceClient> clientProvider;

  private final Provider4<ServiceConfig> configProvider;

  private final Provider4<ServiceStorage> storageProvider;

  private final Provider4<ServiceCache> cacheProvider;

  private final Provider4<ServiceMonitor> monitorProvider;

  public ServiceFactory6(Provider4<ServiceClient> clientProvider, Provider4<ServiceConfig> configProvider,
      Provider4<ServiceStorage> storageProvider, Provider4<ServiceCache> cacheProvider, Provider4<ServiceMonitor> monitorProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.cacheProvider = cacheProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public ManagedService get() {
    // Java evaluates arguments left to right, so the client provider is read first and the monitor
    // provider last. Each call reads the providers again, so providers that return new objects
    // give each service its own dependencies.
    return newInstance(clientProvider.get(), configProvider.get(), storageProvider.get(), cacheProvider.get(), monitorProvider.get());
  }

  public static ServiceFactory6 create(Provider4<ServiceClient> clientProvider,
      Provider4<ServiceConfig> configProvider, Provider4<ServiceStorage> storageProvider, Provider4<ServiceCache> cacheProvider,
      Provider4<ServiceMonitor> monitorProvider) {
    return new ServiceFactory6(clientProvider, configProvider, storageProvider, cacheProvider, monitorProvider);
  }

  public static ManagedService newInstance(ServiceClient client,
      ServiceConfig config, ServiceStorage storage, ServiceCache cache, ServiceMonitor monitor) {
    return new ManagedService(client, config, storage, cache, monitor);
  }
}
