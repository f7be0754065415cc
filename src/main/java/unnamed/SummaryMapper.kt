/*
 * Builds a battery charge summary row for a device from its battery info, with a localized title
 * and a charging or idle subtitle.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * Maps a [ChargeStatus] to a [ChargeStatusRow].
 */
object SummaryMapper {

    @JvmStatic
    fun toSummary(item: BatteryInfo, deviceName: String): ChargeStatusRow {
        val title = StringResources2.getString(AppResources.StringIds.chargeTitle)
        val subTitle = StringResources2.formatString(
            if (item.charging) AppResources.StringIds.chargingStatus else AppResources.StringIds.idleStatus,
            item.level
        )
        // A missing level icon becomes 0, and a missing charging icon falls back to the level
        // icon, so levelIconRes 5 with chargingIconRes null gives 5 and 5.
        val levelIcon = item.levelIconRes ?: 0
        val chargingIcon = item.chargingIconRes ?: levelIcon
        return ChargeStatusRow(
            id = deviceName,
            title = title,
            subTitle = subTitle,
            levelIconRes = levelIcon,
            chargingIconRes = chargingIcon,
            charging = item.charging
        )
    }
}
