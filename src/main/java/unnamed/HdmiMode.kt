package unnamed

/**
 * Which arguments a TV for Casa step's text takes (TvForCasaState.toScreenText): none, the
 * speaker's model name, or the HDMI ARC port's name and the model name.
 */
enum class HdmiMode {
    NONE,
    MODEL_NAME,
    HDMI_ARC_AND_MODEL_NAME,
}
