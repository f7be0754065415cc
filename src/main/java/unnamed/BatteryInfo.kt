/*
 * Bundles a battery level and charging flag with the level and charging icon resources chosen for
 * that level and screen mode.
 */
package unnamed

data class BatteryInfo(
    val level: Int?,
    val charging: Boolean,
    val levelIconRes: Int?,
    val chargingIconRes: Int?
) {
    companion object {
        fun create(level: Int?, charging: Boolean, sourceKind: ScreenMode): BatteryInfo {
            // Both icon resources come from one forLevel lookup, so a null level is passed on to
            // it unchanged.
            val icons = BatteryIconState.Companion.forLevel(level, sourceKind)
            val iconRes = icons.level
            val chargingIconRes = icons.charging
            return BatteryInfo(level, charging, iconRes, chargingIconRes)
        }
    }
}
