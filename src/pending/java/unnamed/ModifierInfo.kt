package unnamed

/**
 * Holds a modifier together with its placement and an extra value.
 *
 * @property modifier Modifier
 * @property extra Extra value.
 * @property placement Placement of the modifier.
 */
class ModifierInfo(
    val modifier: Modifier2,
    private val placement: Placement,
    private val extra: Any?
) {
    /**
     * Includes placement and extra, which are private, so this is the only way they appear outside
     * the class.
     */
    override fun toString(): String {
        return "ModifierInfo($modifier, $placement, $extra)"
    }
}
