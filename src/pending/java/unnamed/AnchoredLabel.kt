/*
 * Contract for a named element that reports its bounds and location.
 */
package unnamed

interface AnchoredLabel {

    fun getBounds(): IntRect
    fun getLocation(): Location
    fun getName(): String
}
