package unnamed

/**
 * Interface for any object that can provide a [Style].
 */
interface HasStyle {

    /**
     * Returns the current style associated with this object.
     */
    val style: Style
}
