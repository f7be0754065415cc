/*
 * List entry holding an optional label and an index; its size is kept private.
 */
package unnamed

class LabeledRange(
    val label: String?,
    val index: Int,
    private val size: Int,
) : ListEntry()
