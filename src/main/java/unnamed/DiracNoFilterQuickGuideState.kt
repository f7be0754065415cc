package unnamed

/**
 * What the Dirac quick guide shows for a device (DiracNoFilterQuickGuideView): the first and last
 * steps' icons, the argument of the first step's button label, and the address that button opens.
 */
data class DiracNoFilterQuickGuideState(
    val iconRes: Int? = null,
    val descriptionArg: String = "",
    val linkUrl: String? = null,
    val lastStepIconRes: Int? = null,
)
