package unnamed

/**
 * Visual variants of a container, filled or outlined.
 */
enum class ContainerStyle {
    Filled,

    Outlined,
}
