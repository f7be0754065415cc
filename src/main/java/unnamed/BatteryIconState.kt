package unnamed

/**
 * Two states are equal only when both level and charging match, nulls included; a null field
 * hashes as 0.
 */
class BatteryIconState(val level: Int?, val charging: Int?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BatteryIconState) return false
		if (level != other.level) return false
		if (charging != other.charging) return false
		return true
	}

	override fun toString(): String = "BatteryIcons(level=" + level + ", charging=" + charging + ")"

	companion object {
		/**
		 * The level icon and the charging icon for a battery at this level (no icons for an unknown
		 * level). One icon each; the screen mode does not change them.
		 */
		fun forLevel(level: Int?, mode: ScreenMode): BatteryIconState =
			if (level == null) BatteryIconState(null, null)
			else BatteryIconState(com.velrofen.heos.phone.R.drawable.battery_level, com.velrofen.heos.phone.R.drawable.battery_charging)
	}

	override fun hashCode(): Int = (if ((level != null)) level.hashCode() else 0) * 31 + (if ((charging != null)) charging.hashCode() else 0)
}
