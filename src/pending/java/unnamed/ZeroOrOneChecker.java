/*
 * Shared stateless matcher that accepts only the integers zero and one.
 */
package unnamed;

final class ZeroOrOneChecker implements IntMatcher {
   static final IntMatcher INSTANCE = new ZeroOrOneChecker();

   private ZeroOrOneChecker() {}

   @Override
   public final boolean matches(int value) {
      return value == 0 || value == 1;
   }
}
