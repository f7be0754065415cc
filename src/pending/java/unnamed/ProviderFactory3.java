/*
 * Provider of Metadata2 that calls provideMetadata on its RequestHeaderFactory on each get,
 * passing the result through ProvidesUtil's non-null check without caching it.
 */
package unnamed;

public final class ProviderFactory3
implements Provider5<Metadata2>
{
  private final RequestHeaderFactory module;
  
  public ProviderFactory3(RequestHeaderFactory flag)
  {
    module = flag;
  }
  
  public static ProviderFactory3 create(RequestHeaderFactory flag)
  {
    return new ProviderFactory3(flag);
  }
  
  public static Metadata2 provideFromModule(RequestHeaderFactory flag)
  {
    return ProvidesUtil.checkNonNullProvides(flag.provideMetadata());
  }
  
  @Override
  public Metadata2 get()
  {
    return provideFromModule(module);
  }
}
