/*
 * Stores a level as an integer and converts it to and from DecimalFraction, both directions using
 * 9.
 */
package unnamed

interface LevelIconSource {
    var level: Int?

    var chargingIconRes: Int?

    var levelIconRes: Int?

    var iconSource: IconSource

    var chargingState: Int?

    var iconRes: Int?

    fun setLevelResource(fraction: DecimalFraction?) {
        // A null fraction clears level; otherwise the value comes from scaledValue(9).
        level = fraction?.scaledValue(9)
    }

    fun toLevelResource(): DecimalFraction? {
        // Rebuilds with the same 9 used when storing, so a stored level reads back as a fraction.
        level?.let { return DecimalFraction(it, 9) }
        return null
    }
}
