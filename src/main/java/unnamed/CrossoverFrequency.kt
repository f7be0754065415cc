/*
 * Two container looks a style can take: filled or outlined.
 */
package unnamed

import com.velrofen.heos.phone.R

/**
 * Crossover choices, each pairing a label string resource with a raw hertz value, from full range
 * down to 40 Hz, plus an optimized entry.
 */
enum class CrossoverFrequency(val labelRes: Int, val hz: Int) {
  FULL_RANGE(R.string.TT_FULL_RANGE, 0),
  HZ_250(R.string.TT_CROSS_FREQ_HZ_250, 250),
  HZ_200(R.string.TT_CROSS_FREQ_HZ_200, 200),
  HZ_150(R.string.TT_CROSS_FREQ_HZ_150, 150),
  HZ_120(R.string.TT_CROSS_FREQ_HZ_120, 120),
  HZ_110(R.string.TT_CROSS_FREQ_HZ_110, 110),
  HZ_100(R.string.TT_CROSS_FREQ_HZ_100, 100),
  HZ_90(R.string.TT_CROSS_FREQ_HZ_90, 90),
  HZ_80(R.string.TT_CROSS_FREQ_HZ_80, 80),
  HZ_70(R.string.TT_CROSS_FREQ_HZ_70, 70),
  HZ_65(R.string.TT_CROSS_FREQ_HZ_65, 65),
  HZ_60(R.string.TT_CROSS_FREQ_HZ_60, 60),
  HZ_55(R.string.TT_CROSS_FREQ_HZ_55, 55),
  HZ_50(R.string.TT_CROSS_FREQ_HZ_50, 50),
  HZ_45(R.string.TT_CROSS_FREQ_HZ_45, 45),
  HZ_40(R.string.TT_CROSS_FREQ_HZ_40, 40),
  OPTIMIZED(R.string.FRONT_SURROUND_CROSSOVER_OPTIMIZED, 255);

  companion object {
    /**
     * Falls back to FULL_RANGE when no entry matches, so fromHz(75) and fromHz(0) both give
     * FULL_RANGE, while fromHz(255) gives OPTIMIZED.
     */
    fun fromHz(hz: Int): CrossoverFrequency {
      return entries.find { it.hz == hz } ?: FULL_RANGE
    }

    /** The frequency with this raw value, or null when none has it (CrossoversUseCaseImpl then uses its default). */
    fun fromValue(value: Int): CrossoverFrequency? = entries.find { it.hz == value }
  }
}
