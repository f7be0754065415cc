/*
 * Rounds a positive int up to a power of two; for example, 5 gives 8.
 */
package unnamed;

public final class PowerOfTwo {

  public static int nextPowerOfTwo(final int value) {
    return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
  }

}
