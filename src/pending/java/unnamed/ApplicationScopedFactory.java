/*
 * Factory that builds an ApplicationWrapper around the Application supplied by an injected
 * provider. get asks the provider for the Application on each call and passes it to the static
 * newInstance, so each call returns a new wrapper; create is a static alternative to the
 * constructor.
 */
package unnamed;

import android.app.Application;

public final class ApplicationScopedFactory implements InstanceFactory<ApplicationWrapper> {
  private final InstanceProvider<Application> applicationProvider;

  public ApplicationScopedFactory(InstanceProvider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationWrapper get() {
    return newInstance(applicationProvider.get());
  }

  public static ApplicationScopedFactory create(InstanceProvider<Application> applicationProvider) {
    return new ApplicationScopedFactory(applicationProvider);
  }

  public static ApplicationWrapper newInstance(Application application) {
    return new ApplicationWrapper(application);
  }
}
