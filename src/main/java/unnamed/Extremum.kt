package unnamed

/**
 * A particular extremum: minimum or maximum.
 */
enum class Extremum {
    /**
     * Specifies the minimum.
     */
    Min,

    /**
     * Specifies the maximum.
     */
    Max
}
