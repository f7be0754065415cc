/*
 * Exposes one shared holder of default settings, created once when the companion object
 * initializes.
 */
package unnamed

class SettingsHolder: SettingsProvider {

    public companion object {
        /**
         * Default settings, held in a [ValueHolder].
         */
        public val defaultSettings: ValueHolder<Settings>  = holderOf(
            Settings.of(
                defaultSettingsValue()
            )
        )

    }

}
