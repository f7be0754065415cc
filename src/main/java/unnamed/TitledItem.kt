package unnamed

/**
 * Interface for items that have a title and a subtitle.
 */
interface TitledItem {
    /**
     * Both values are non-null strings; an absent value must be given as a string.
     */
    val title: String
    val subtitle: String
}
