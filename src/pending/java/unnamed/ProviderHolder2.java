/*
 * Holds the current Provider in a volatile field, which starts as a NullProvider.
 */
package unnamed;

public final class ProviderHolder2 {
   private static final Provider DEFAULT_PROVIDER = new NullProvider(null);
   private static volatile Provider provider;

   public static Provider getProvider() {
      return provider;
   }

   static {
      provider = DEFAULT_PROVIDER;
   }
}
