/*
 * Supplies a Service by asking a ServiceModule to build one from a Session and an
 * EventBusInterface. Both Provider4 fields are queried again on every get call, and the module's
 * result passes through ProvidesUtil.nonNull before it is returned.
 */
package unnamed;

public final class ServiceFactory implements Provider5<Service>
{
  private final ServiceModule module;
  private final Provider4<Session> sessionProvider;
  private final Provider4<EventBusInterface> configProvider;

  public ServiceFactory(ServiceModule module, Provider4<Session> sessionProvider, Provider4<EventBusInterface> configProvider)
  {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static ServiceFactory create(ServiceModule module, Provider4<Session> sessionProvider, Provider4<EventBusInterface> configProvider)
  {
    return new ServiceFactory(module, sessionProvider, configProvider);
  }

  /**
   * Static entry point usable without a factory instance; get delegates here.
   */
  public static Service provideService(ServiceModule instance, Session session, EventBusInterface config)
  {
    return ProvidesUtil.nonNull(instance.createService(session, config));
  }

  @Override
  public Service get()
  {
    return provideService(module, sessionProvider.get(), configProvider.get());
  }
}
