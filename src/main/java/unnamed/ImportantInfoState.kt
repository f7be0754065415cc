package unnamed

/** What the Dirac "important information" page shows: the device's brand and model and its quick guide link. */
data class ImportantInfoState(
    val brand: String = "",
    val model: String = "",
    val quickGuideLink: String? = null,
)
