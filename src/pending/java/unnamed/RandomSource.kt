package unnamed

import java.util.Random

/**
 * A random source backed by a [Random] instance.
 */
abstract class RandomSource : BaseRandom() {
  /**
   * The [Random] instance that [nextInt] delegates to.
   */
  abstract val random: Random

  /**
   * Delegates directly; values are in the range from zero up to but excluding upperBound, and a
   * non-positive bound throws.
   */
  override fun nextInt(upperBound: Int): Int =
    random.nextInt(upperBound)
}
