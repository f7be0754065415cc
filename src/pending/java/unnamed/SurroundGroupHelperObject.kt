package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.Group

/**
 * Surround group checks for the HDMI warning (HdmiConnectionUseCase): whether a surround group is
 * only partly on HDMI ARC, and what the warning banner and modal show.
 */
object SurroundGroupHelper {
    /**
     * A dismissed warning banner comes back once this long has passed since it was last shown.
     */
    private const val REMIND_AFTER_MS = 24L * 60L * 60L * 1000L

    /**
     * What the HDMI warning shows after a recompute, and which stored dismissals to forget.
     */
    data class HdmiWarningState(
        val showWarningBanner: Boolean,
        val showHdmiModal: Boolean,
        val clearWarningDismissed: Boolean,
        val clearModalDismissed: Boolean,
    )

    fun toChannelMembers(group: Group?): List<GroupChannelMember> = unnamed.toChannelMembers(group)

    fun isPartialSurround(groupType: AiosDevice.GroupType?, members: List<GroupChannelMember>): Boolean =
        unnamed.isPartialSurround(groupType, members)

    /**
     * Without a connection error nothing is shown and both dismissals are forgotten, so the next
     * error shows again. With one, the banner shows unless the user dismissed it; a dismissed
     * banner comes back when [forceUpdate] is set (the first compute of a new observation) or a
     * day after it was last shown ([lastShownAt], 0 = never). The modal shows with the banner
     * until the user dismisses it. [deviceId] is the device the caller watches (0: the current
     * player); the rules are the same for every device.
     */
    fun computeState(
        hdmiConnectionError: Boolean,
        forceUpdate: Boolean,
        now: Long,
        lastShownAt: Long,
        errorDismissed: Boolean,
        bannerDismissed: Boolean,
        deviceId: Long,
    ): HdmiWarningState {
        if (!hdmiConnectionError) {
            return HdmiWarningState(
                showWarningBanner = false,
                showHdmiModal = false,
                clearWarningDismissed = errorDismissed,
                clearModalDismissed = bannerDismissed,
            )
        }
        val reminderDue = forceUpdate || (lastShownAt > 0 && now - lastShownAt >= REMIND_AFTER_MS)
        val clearWarning = errorDismissed && reminderDue
        val showBanner = !errorDismissed || clearWarning
        return HdmiWarningState(
            showWarningBanner = showBanner,
            showHdmiModal = showBanner && !bannerDismissed,
            clearWarningDismissed = clearWarning,
            clearModalDismissed = false,
        )
    }
}
