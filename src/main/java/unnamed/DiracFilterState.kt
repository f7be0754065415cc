package unnamed

/** What the Dirac filter page shows: the device's maker and model, and the link of its Dirac page. */
data class DiracFilterState(
    val manufacturer: String = "",
    val model: String = "",
    val imageUrl: String? = null,
)
