package unnamed

// Intentionally does nothing
fun emptyBooleanCallback(value: Boolean) {}
