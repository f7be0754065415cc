/*
 * Reports what is left of 5000 ms, so 1200 elapsed gives 3800.
 */
package unnamed

class TimerRemaining(private val elapsedMillis: Long) : Tracker(16) {
    override fun remaining(): Long {
        return 5000L - elapsedMillis
    }
}
