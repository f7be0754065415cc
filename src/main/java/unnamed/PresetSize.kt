package unnamed

/**
 * How many of the system's devices a group preset holds: ALL (the built-in preset whose id is the
 * all-zero UUID), ONE member, or SOME members. The kind of a PresetSource.
 */
enum class PresetSize {
    ALL,
    SOME,
    ONE
}
