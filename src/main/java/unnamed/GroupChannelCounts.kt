package unnamed

/**
 * How many members of a device's group play each kind of channel (DeviceLookup.countGroupChannels):
 * rear surrounds (left and right each count), subwoofers, stereo rear surrounds and multichannel
 * rear-back pairs.
 */
data class GroupChannelCounts(
    val rearCount: Int,
    val subwooferCount: Int,
    val stereoCount: Int,
    val multichannelCount: Int,
)
