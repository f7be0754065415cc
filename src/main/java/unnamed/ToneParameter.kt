/*
 * Lists the selectable tone settings, one constant for each setting.
 */
package unnamed

/**
 * Tone parameters.
 */
enum class ToneParameter {
    TREBLE,
    BASS,
    BALANCE,
    SUB,
    DTSX
}
