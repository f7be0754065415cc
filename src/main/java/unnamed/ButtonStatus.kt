package unnamed

/**
 * How a now-playing button (favourite, thumb up, thumb down) is drawn: plain, highlighted (on) or disabled.
 */
enum class ButtonStatus {
    NORMAL,
    HIGHLIGHT,
    DISABLED
}
