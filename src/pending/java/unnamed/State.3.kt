package unnamed

/**
 * Defaults: marketing preference off and the next button shown.
 */
data class State(val isMarketingPrefEnabled: Boolean = false, val isNextButtonVisible: Boolean = true)
