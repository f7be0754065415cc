/*
 * Holds a tick count with an infinite flag, plus its tenth and remainder; the companion shares two
 * fixed instances, infinity and maxValue.
 */
package unnamed

class TimeSpan private constructor(private val ticks: Long, private val isInfinite: Boolean) {

    private val scaled: Long = ticks / 10L

    private val lastDigit: Long = ticks % 10L


    companion object {

        private val infinityValue = TimeSpan(Long.MAX_VALUE / 2, true)

        private val maxValueValue = TimeSpan(Long.MAX_VALUE, false)


        val infinity get() = infinityValue

        val maxValue get() = maxValueValue
    }
}
