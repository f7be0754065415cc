/*
 * Holds shared slider value ranges, each starting at zero, and two integer limits.
 */
package unnamed

/**
 * Slider ranges and limits.
 */
internal object SliderRanges {
    val range15 = ValueRange(0, 15)
    val range30 = ValueRange(0, 30)
    val range10 = ValueRange(0, 10)
    val range20 = ValueRange(0, 20)

    val limit30 = 30
    val limit21 = 21
}
