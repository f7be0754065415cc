/*
 * Converts a duration in a TimeUnit2 to milliseconds by multiplying it by a fixed per-unit factor,
 * with the product capped at 4611686018427387903 instead of wrapping.
 */
package unnamed

class DurationConversions : DurationBase() {

    companion object {

        @JvmStatic
        fun toMillis(duration: Long, unit: TimeUnit2): Long {
            return saturatedMultiply(duration, millisMultiplier(unit))
        }

        /**
         * For any unit other than DAYS through MILLISECONDS, StateExceptions.fail is called; if
         * that returns, the factor is 0 and toMillis yields 0.
         */
        private fun millisMultiplier(unit: TimeUnit2): Long {
            return when (unit) {
                TimeUnit2.DAYS ->
                    86400000L

                TimeUnit2.HOURS ->
                    3600000L

                TimeUnit2.MINUTES ->
                    60000L

                TimeUnit2.SECONDS ->
                    1000L

                TimeUnit2.MILLISECONDS ->
                    1L

                else -> {
                    StateExceptions.fail("Wrong unit for millisMultiplier: ", unit)
                    0L
                }
            }
        }

        // Multiplies, saturating at 4611686018427387903 on overflow
        private fun saturatedMultiply(a: Long, b: Long): Long {
            return if (a == 0L) {
                0L
            } else if (a == 1L) {
                b.coerceAtMost(4611686018427387903L)
            } else if (b == 1L) {
                a.coerceAtMost(4611686018427387903L)
            } else {
                // i is the combined bit length of both operands. For toMillis(3, HOURS), 3 has 2
                // bits and 3600000 has 22, so i is 24, below 63, and the plain product 10800000 is
                // returned. When i is exactly 63 the product may or may not exceed the cap, so it
                // is computed and then capped.
                val i = 128 - a.countLeadingZeroBits() - b.countLeadingZeroBits()
                if (i < 63) {
                    a * b
                } else if (i > 63) {
                    4611686018427387903L
                } else {
                    (a * b).coerceAtMost(4611686018427387903L)
                }
            }
        }
    }
}
