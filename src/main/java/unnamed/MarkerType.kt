package unnamed

/**
 * An open class with no members, visible only inside the module.
 */
internal open class MarkerType
