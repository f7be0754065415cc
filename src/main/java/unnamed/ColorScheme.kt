/*
 * Holds ten Long color values and picks one of them from an enabled flag and, for two of the
 * getters, also a selected flag. getBaseColor has two outcomes and the other two getters have four
 * each, so each field is returned by exactly one branch. equals and hashCode compare all ten
 * fields by value.
 */
package unnamed

class ColorScheme(
    private val primaryActive: Long,
    private val primaryActiveAlt: Long,
    private val primaryAltActive: Long,
    private val primaryAltInactive: Long,
    private val secondaryActive: Long,
    private val baseInactive: Long,
    private val secondaryInactive: Long,
    private val tertiaryActive: Long,
    private val tertiaryInactive: Long,
    private val quaternaryInactive: Long,
) {
    fun getBaseColor(isEnabled: Boolean): Long =
        if (isEnabled) primaryActive else baseInactive

    /**
     * Enabled gives primaryAltActive when selected and secondaryActive otherwise; disabled gives
     * tertiaryActive when selected and quaternaryInactive otherwise. For example, (false, true)
     * returns tertiaryActive.
     */
    fun getPrimaryColor(
        isEnabled: Boolean,
        isSelected: Boolean,
    ): Long =
        if (isEnabled) {
            if (isSelected) primaryAltActive else secondaryActive
        } else {
            if (isSelected) tertiaryActive else quaternaryInactive
        }

    /**
     * The same choice over the other four fields: for example, (true, false) returns
     * primaryAltInactive and (false, false) returns tertiaryInactive.
     */
    fun getSecondaryColor(
        isEnabled: Boolean,
        isSelected: Boolean,
    ): Long =
        if (isEnabled) {
            if (isSelected) primaryActiveAlt else primaryAltInactive
        } else {
            if (isSelected) secondaryInactive else tertiaryInactive
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorScheme) return false

        if (primaryActive != other.primaryActive) return false
        if (primaryActiveAlt != other.primaryActiveAlt) return false
        if (primaryAltActive != other.primaryAltActive) return false
        if (primaryAltInactive != other.primaryAltInactive) return false
        if (secondaryActive != other.secondaryActive) return false
        if (baseInactive != other.baseInactive) return false
        if (secondaryInactive != other.secondaryInactive) return false
        if (tertiaryActive != other.tertiaryActive) return false
        if (tertiaryInactive != other.tertiaryInactive) return false
        if (quaternaryInactive != other.quaternaryInactive) return false

        return true
    }

    /**
     * Folds the fields in the order equals checks them, multiplying by 31 before each addition and
     * letting Int overflow wrap, so equal schemes hash alike; with every field 0 the result is 0.
     */
    override fun hashCode(): Int {
        var result = primaryActive.hashCode()
        result = 31 * result + primaryActiveAlt.hashCode()
        result = 31 * result + primaryAltActive.hashCode()
        result = 31 * result + primaryAltInactive.hashCode()
        result = 31 * result + secondaryActive.hashCode()
        result = 31 * result + baseInactive.hashCode()
        result = 31 * result + secondaryInactive.hashCode()
        result = 31 * result + tertiaryActive.hashCode()
        result = 31 * result + tertiaryInactive.hashCode()
        result = 31 * result + quaternaryInactive.hashCode()
        return result
    }
}
