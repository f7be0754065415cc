/*
 * Contract for suspending text commits and composition updates at a position.
 */
package unnamed

interface TextCommitter {
    suspend fun commitText(str: CharSequence, pos: Long): TextRange

    suspend fun setComposition(
        str: CharSequence,
        pos: Long,
        unit: PackingUtils,
    )

    suspend fun commitComposition(str: CharSequence, pos: Long)
}
