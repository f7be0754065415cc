/*
 * Returns whatever ProviderFactory.create produces, calling it anew on every request.
 */
package unnamed;

public final class ProviderAccess {

  public static final InstanceProvider<ProviderResult> getProvider() {
    return ProviderFactory.create();
  }

}
