package unnamed

/**
 * Accepts when more than two screens are shown.
 */
class LongScreenFilter : ScreenFilter() {
    override fun accepts(page: Page): Boolean {
        // Strictly greater: exactly two screens is rejected.
        return screenCount() > 2
    }
}
