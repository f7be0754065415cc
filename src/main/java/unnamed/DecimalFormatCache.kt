package unnamed

import java.text.DecimalFormat

val isEnabled: Boolean = false

// Four per-thread DecimalFormat slots
private val formatLocals = Array(4) { ThreadLocal<DecimalFormat>() }
