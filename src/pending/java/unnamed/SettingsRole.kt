/*
 * Wraps a string in an inline value class with a private constructor, so only the three companion
 * instances exist, and toString returns the wrapped text.
 */
package unnamed

@JvmInline
internal value class SettingsRole private constructor(val value: String) {

    override fun toString(): String = value

    internal companion object {
        private const val PRIMARY_NOT_EDITABLE = "PrimaryNotEditable"
        private const val PRIMARY_EDITABLE = "PrimaryEditable"
        private const val SECONDARY_EDITABLE = "SecondaryEditable"

        val primaryNotEditable: SettingsRole = SettingsRole(PRIMARY_NOT_EDITABLE)
        val primaryEditable: SettingsRole = SettingsRole(PRIMARY_EDITABLE)
        val secondaryEditable: SettingsRole = SettingsRole(SECONDARY_EDITABLE)
    }
}
