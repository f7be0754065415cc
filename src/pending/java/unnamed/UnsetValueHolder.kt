package unnamed

/**
 * Sentinel built from -1. Compare against this value rather than rebuilding it.
 */
val unsetValue: Long = PartialPlayResponseDeserializer.wrap(-1L)
