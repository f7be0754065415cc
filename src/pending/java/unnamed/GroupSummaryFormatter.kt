/*
 * Builds a comma-separated text summary for a group player, starting with its name. In the
 * all-group state only the all-group label follows. Otherwise come a stereo-pair or default label,
 * any extra info, a multiple-players label and, for multichannel players, a channel count.
 */
package unnamed

import com.velrofen.heos.phone.AppResources.StringIds

object GroupSummaryFormatter {
    @JvmStatic
    fun buildSummary(
        player: GroupPlayer,
        isStereoPair: Boolean,
        isAllGroupState: Boolean,
        playerCount: Int,
        additionalInfo: String?
    ): CharSequence {
        val isMultichannelState = player.isMultichannel()
        val summary = StringBuilder()
        appendPart(summary, player.getName())

        // The all-group branch skips every later part, so the result is just the name and that
        // label.
        if (isAllGroupState) {
            appendPart(summary, StringResources.getString(StringIds.summaryAllGroup))
        } else {
            if (isStereoPair) {
                appendPart(summary, StringResources.getString(StringIds.summaryStereoPair))
            } else {
                appendPart(summary, StringResources.getString(StringIds.summaryDefault))
            }

            additionalInfo?.let {
                appendPart(summary, it)
            }
            // A playerCount of 0 or 1 adds nothing.
            if (playerCount > 1) {
                appendPart(summary, StringResources.getString(StringIds.summaryMultiplePlayers))
            }
            if (isMultichannelState) {
                // A player with 5 channels passes "5" to the format string.
                val channelCount = player.getChannels().size
                val channelCountText = StringResources.formatString(StringIds.summaryChannelCount, channelCount.toString())
                appendPart(summary, channelCountText)
            }
        }

        return summary.toString()
    }

    private fun appendPart(summary: StringBuilder, value: String, separator: String = ", ") {
        // No separator goes before the first part; an empty name would make the next part lead
        // without a comma.
        if (summary.isNotEmpty()) {
            summary.append(separator)
        }
        summary.append(value)
    }
}
