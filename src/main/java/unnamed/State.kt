package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * Represents the UI state for the timer; it also holds the album screen's state (album tile,
 * loading, songs, error) and the marketing step's (preference, next button).
 */
data class State(
    val timerSupported: Boolean = false,
    val deviceName: String = "",
    val showOptions: Boolean = false,
    val showEcoNote: Boolean = false,
    val remainingTime: Long = 0L,
    val status: TimerStatus = TimerStatus.STOPPED,
    val options: List<Long> = (10L..120L step 10L).toList(),
    val timerActionText: String = "",
    val title: String = "",
    val instruction: String = "",
    val instructionAnnotatedText: ActionLink? = null,
    // The album screen's fields: defaults are the starting screen: not loading, no songs and no error.
    val albumState: CollectionTileState = CollectionTileState(),
    val isLoading: Boolean = false,
    val songList: List<SongRow> = emptyList(),
    val errorMsg: String? = null,
    // Defaults: marketing preference off and the next button shown.
    val isMarketingPrefEnabled: Boolean = false,
    val isNextButtonVisible: Boolean = true
) {
    /**
     * Returns the remaining time text, or the stopped text when the timer is stopped.
     */
    val remainingTimeText: String
        get() = if (status == TimerStatus.STOPPED) {
            // When the timer is stopped, the off text is shown and remainingTime is ignored.
            StringResources.getString(AppResources.StringIds.timerOff)
        } else {
            // remainingTime is in milliseconds and integer division truncates, so 119,999 ms shows
            // as 1 minute and anything under 60,000 ms shows as 0.
            StringResources.getResources().getString(
                AppResources.StringIds.remainingMinutes,
                (remainingTime / 60000).toInt()  // Convert milliseconds to minutes
            )
        }

    /**
     * Built from remainingTimeText, so the subtitle reads the off text whenever the timer is
     * stopped.
     */
    val subtitleText: String
        get() = StringResources.getResources().getString(
            AppResources.StringIds.timerSubtitle,
            deviceName,
            remainingTimeText
        )
}
