package unnamed

/**
 * What keeps a speaker's TV connection from working, as the TV for Casa check finds it
 * (TvForCasaUseCaseImpl, which names it Problem; TvForCasaException carries it): no TV on HDMI,
 * no audio return channel, no HDMI CEC, no CEC audio control, or no such speaker. The flow's
 * problem step shows it (TvForCasaState, TvForCasaStep).
 */
enum class ProblemType {
    NO_HDMI,
    NO_ARC,
    NO_CEC,
    NO_CEC_AUDIO,
    NO_DEVICE,
}
