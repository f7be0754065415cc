package unnamed

/**
 * Shared instance with every date component left unset.
 */
val defaultConfig = DateComponents()

// ------------------------------------------------------------------
// Primary spec — no separators
// ------------------------------------------------------------------

/**
 * Builds the format that writes year, month and day without separators.
 */
fun createPrimarySpec(): DateFormat<CalendarDate> =
    TrackCollector.build { buildPlainSpec() }

/**
 * Field order sets both the written and parsed layout, so reordering changes the format.
 */
private fun DateFormatBuilder.buildPlainSpec() {
    year()
    month()
    day()
}

// ------------------------------------------------------------------
// Secondary spec — '-' separated
// ------------------------------------------------------------------

/**
 * Builds the format that writes year, month and day separated by '-'.
 */
fun createSecondarySpec(): DateFormat<CalendarDate> =
    TrackCollector.build { buildDashedSpec() }

/**
 * Same order as the plain spec, with '-' between each field.
 */
private fun DateFormatBuilder.buildDashedSpec() {
    year()
    literal('-')
    month()
    literal('-')
    day()
}

// ------------------------------------------------------------------
// Cached specs
// ------------------------------------------------------------------

/**
 * The format without separators, created on first use.
 */
fun getSectionSpec(): DateFormat<CalendarDate> = sectionSpecLazy

/**
 * Kotlin's default lazy is synchronized. Each spec is built once and every getter call returns
 * that same instance.
 */
private val sectionSpecLazy by lazy { createPrimarySpec() }
private val buttonSpecLazy by lazy { createSecondarySpec() }

/**
 * The '-' separated format, created on first use.
 */
fun getButtonSpec(): DateFormat<CalendarDate> = buttonSpecLazy
