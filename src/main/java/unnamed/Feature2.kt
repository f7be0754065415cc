package unnamed

/** One line of a promotional banner's feature list: an optional icon and its text (resource ids). */
data class Feature2(
    val iconRes: Int? = null,
    val textRes: Int,
)
