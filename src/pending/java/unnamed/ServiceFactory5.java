/*
 * Provider that builds a FileStore on each get() by asking the module for one with the current
 * Application from its provider; ProvidesUtil.checkNonNullProvides checks the result. Nothing is
 * cached, so each get() calls provideFileStore again.
 */
package unnamed;

import android.app.Application;

public final class ServiceFactory5 implements Provider5<FileStore> {
  private final StoreFileFactory module;

  private final Provider4<Application> applicationProvider;

  public ServiceFactory5(StoreFileFactory module, Provider4<Application> application) {
    this.module = module;
    this.applicationProvider = application;
  }

  public static ServiceFactory5 create(
      StoreFileFactory module, Provider4<Application> application) {
    return new ServiceFactory5(module, application);
  }

  public static FileStore provideService(
      StoreFileFactory instance, Application application) {
    return ProvidesUtil.checkNonNullProvides(instance.provideFileStore(application));
  }

  @Override
  public FileStore get() {
    return provideService(module, applicationProvider.get());
  }
}
