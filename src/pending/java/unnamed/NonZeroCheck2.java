/*
 * Singleton check treating a number as supported when ValueCodes.lookup gives a nonzero result.
 */
package unnamed;

final class NonZeroCheck2 implements TypeSupportCheck {
   static final TypeSupportCheck INSTANCE = new NonZeroCheck2();

   private NonZeroCheck2() {
   }

   @Override
   public final boolean isTypeSupported(int number) {
      return ValueCodes.lookup(number) != 0;
   }
}
