/*
 * Builds MutablePreferences: an empty default, or a set marked non-empty and filled with the given
 * options.
 */
package unnamed

fun createDefault(): OptionSet {
    return MutablePreferences(
        isEmpty = true)
}

fun createWith(vararg options: OptionSet.Option<*>): MutablePreferences {
    val set = MutablePreferences(
        isEmpty = false
    )

    set.setAll(*options)
    return set
}
